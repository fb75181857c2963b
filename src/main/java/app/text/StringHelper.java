/*
 * Static helpers that build strings for messages, either by concatenating with + or by appending
 * to a StringBuilder. Some append to a builder the caller passes in: they change it and return all
 * of its content. Others start a new builder sized by a capacity hint. Two helpers also write to
 * the log, one as a warning and one as an error, and one unwraps a binder interface from a Parcel.
 * The methods share no state and can be called in any order.
 */
package app.text;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    
    /**
     * Shifts base by start, scales the result, then adds offset: base 5, start 2, scale 3 and
     * offset 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleOffset(float base, float start, float scale, float offset) {
        return (base - start) * scale + offset;
    }
    
    /**
     * Plain int addition, so a sum above Integer.MAX_VALUE wraps to a negative number without an
     * error.
     */
    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }
    
    /**
     * Concatenation writes a null argument as the text "null" instead of throwing.
     */
    public static String concatThree(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }
    
    /**
     * The caller's builder keeps the appended text, and the returned string includes anything that
     * was already in it.
     */
    public static String appendTwo(StringBuilder sb, String s1, String s2) {
        sb.append(s1); sb.append(s2); return sb.toString();
    }
    
    public static String appendThree(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1); sb.append(s2); sb.append(s3); return sb.toString();
    }
    
    public static String appendFour(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1); sb.append(s2); sb.append(s3); sb.append(s4); return sb.toString();
    }
    
    public static String appendPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }
    
    /**
     * Capacity only sets the starting size. The ints are appended as decimal text, and the builder
     * is returned so more can be appended.
     */
    public static StringBuilder newCapacityBuilder(int capacity, String a, int b, String c, int d) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a); sb.append(b); sb.append(c); sb.append(d);
        return sb;
    }
    
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }
    
    public static StringBuilder newBuilderThree(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }
    
    /**
     * Logs prefix followed by value in decimal as a warning under the given tag. Nothing is
     * returned.
     */
    public static void logWarning(int capacity, String prefix, int value, String tag) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(prefix);
        sb.append(value);
        Log.w(tag, sb.toString());
    }

    /**
     * Returns nothing, so the caller reads the result from sb. The long is appended as decimal
     * text.
     */
    public static void appendLong(StringBuilder sb, String a, long b, String c) {
        sb.append(a); sb.append(b); sb.append(c);
    }

    /**
     * The returned exception carries neither msg nor cause. Those go only to the log, and the caller
     * decides whether to throw the result.
     */
    public static RemoteException newRemoteException(String msg, Throwable cause) {
        Log.e("Maps", msg, cause);
        return new RemoteException();
    }

    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a); sb.append(b); sb.append(c); sb.append(d);
    }

    /**
     * Reads the next strong binder at the parcel's current position and wraps it as an
     * IObjectWrapper. The parcel is then recycled, so the caller must not use it after this call.
     */
    public static IObjectWrapper readInterface(Parcel parcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    public static String buildCapacityPair(int capacity, String p1, int p2) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(p1);
        sb.append(p2);
        return sb.toString();
    }

    public static String buildCapacityFive(int capacity, String p1, int p2, String p3, int p4) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(p1); sb.append(p2); sb.append(p3); sb.append(p4);
        return sb.toString();
    }

    public static String buildCapacityLong(int capacity, String p1, long p2, String p3) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(p1);
        sb.append(p2);
        sb.append(p3);
        return sb.toString();
    }

    /**
     * Appends the label that RecyclerView produces for exception messages, then returns the
     * builder's full content.
     */
    public static String appendView(RecyclerView rv, StringBuilder sb) {
        sb.append(rv.exceptionLabel());
        return sb.toString();
    }

    /**
     * Concatenation calls the fragment's toString, or writes "null" when obj is null.
     */
    public static String concatObject(String prefix, Fragment obj, String suffix) {
        return prefix + obj + suffix;
    }

    public static String concatTwo(String s1, String s2) {
        return s1 + s2;
    }
}
