/*
 * Checked exception that always carries the fixed message PositionRequestNotPossible.
 */
package app.location.error;

public class PositionRequestException extends Exception {
	
    public PositionRequestException() {
        super("PositionRequestNotPossible");
    }
	
}
