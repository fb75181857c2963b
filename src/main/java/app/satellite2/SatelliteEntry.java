/*
 * Holds a satellite's name and position strings. toString returns the name, so list widgets that
 * display items by toString show it.
 */
package app.satellite2;

public class SatelliteEntry {

    public String name;
    public String position;

    public SatelliteEntry(String name, String position, String imagePath) {
        this.name = name;
        this.position = position;
    }

    @Override
    public String toString() {
        return name;
    }

}
