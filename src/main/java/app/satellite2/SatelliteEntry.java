package app.satellite2;

public class SatelliteEntry {

    public String name;
    public String position;

    public SatelliteEntry(String name_, String pos_, String imagePath_) {
        name = name_;
        position = pos_;
    }

    /**
     * Only the name is shown when an adapter renders an entry through toString.
     */
    @Override
    public String toString() {
        return name;
    }

}
