/*
 * Checked exception whose message is whatever text the caller passes in.
 */
package app.location.error;

public class LocationException extends Exception {
	
    public LocationException(String str) {
        super(str);
    }
	
}
