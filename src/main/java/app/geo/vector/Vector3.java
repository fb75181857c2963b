package app.geo.vector;

/**
 * Referenzklasse für Geo-Vektor-Berechnungen mit 3 Dimensionen
 */
public class Vector3 {

	/**
	 * X-Achse
	 */
	public float posX;
	/**
	 * Y-Achse
	 */
	public float posY;
	/**
	 * Z-Achse
	 */
	public float posZ;
	
    /**
     * Referenzspeicher
     */
	public float reference = 0;
	
}
