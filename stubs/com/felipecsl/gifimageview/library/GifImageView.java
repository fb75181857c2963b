// Stands in for GifImageView (com.felipecsl:gifimageview).
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An ImageView that plays a GIF: {@code setBytes} decodes it into {@code gif}, and {@code run()},
 * on the thread {@code animationThread}, shows its frames while {@code animating} is set.
 */
public class GifImageView extends ImageView implements Runnable {

    /** A decoded GIF: its frames and how long each shows, in ms. */
    public static class Gif {
        public final List<Bitmap> frames = new ArrayList<>();
        public final List<Integer> delays = new ArrayList<>();
    }

    public Gif gif;
    public volatile boolean animating;
    public Thread animationThread;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Decodes the GIF and shows its first frame. */
    public void setBytes(byte[] bytes) {
        gif = decode(bytes);
        setImageBitmap(gif.frames.isEmpty() ? null : gif.frames.get(0));
    }

    /**
     * Cuts the GIF into one-frame GIFs (its header and colour table, the frame's control block,
     * the frame) that BitmapFactory decodes, and lays each over the frames before it.
     */
    public static Gif decode(byte[] b) {
        Gif gif = new Gif();
        int p = 13;
        if ((b[10] & 0x80) != 0) {
            p += 3 << ((b[10] & 7) + 1);
        }
        int head = p, control = -1;
        Bitmap screen = null;
        while (p < b.length && b[p] != 0x3B) {
            int start = p;
            if (b[p] == 0x21) {
                p = skipBlocks(b, p + 2);
                if (b[start + 1] == (byte) 0xF9) {
                    control = start;
                }
            } else if (b[p] == 0x2C) {
                int flags = b[p + 9];
                p += 10;
                if ((flags & 0x80) != 0) {
                    p += 3 << ((flags & 7) + 1);
                }
                p = skipBlocks(b, p + 1);
                ByteArrayOutputStream one = new ByteArrayOutputStream();
                one.write(b, 0, head);
                if (control >= 0) {
                    one.write(b, control, 8);
                }
                one.write(b, start, p - start);
                one.write(0x3B);
                Bitmap frame = BitmapFactory.decodeByteArray(one.toByteArray(), 0, one.size());
                if (screen == null) {
                    screen = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                }
                // Each frame is drawn over the ones before it, whatever its disposal method; the
                // real decoder follows that method.
                new Canvas(screen).drawBitmap(frame, 0, 0, null);
                gif.frames.add(screen.copy(Bitmap.Config.ARGB_8888, false));
                gif.delays.add(control < 0 ? 0 : ((b[control + 4] & 0xFF) | (b[control + 5] & 0xFF) << 8) * 10);
                control = -1;
            } else {
                break;
            }
        }
        return gif;
    }

    private static int skipBlocks(byte[] b, int p) {
        while (b[p] != 0) {
            p += (b[p] & 0xFF) + 1;
        }
        return p + 1;
    }

    @Override
    public void run() {
        for (int i = 0; animating && !gif.frames.isEmpty(); i = (i + 1) % gif.frames.size()) {
            final Bitmap frame = gif.frames.get(i);
            post(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(frame);
                }
            });
            try {
                Thread.sleep(Math.max(gif.delays.get(i), 20));
            } catch (InterruptedException ex) {
                break;
            }
        }
        animationThread = null;
    }

    /** The animation ends with the view. */
    @Override
    protected void onDetachedFromWindow() {
        animating = false;
        super.onDetachedFromWindow();
    }
}
