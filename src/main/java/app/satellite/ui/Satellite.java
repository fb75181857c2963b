/*
 * Fixed catalogue of satellites, each entry holding a name, a longitude in degrees, an index and a
 * checked flag. The static table is built once, when the class loads. SatelliteAdapter reads
 * index, name and longitude from each entry to render a list row and to key that row's saved check
 * state. toString returns the name, so views that fall back to toString show the satellite's
 * label.
 */
package app.satellite.ui;

public class Satellite {

    /**
     * Starts false for every entry. SatelliteAdapter takes its check marks from SharedPreferences,
     * not from this field.
     */
    public boolean checked = false;
    /**
     * Degrees, with negative meaning west and positive meaning east, as SatelliteAdapter formats
     * it: -72.5 shows as 72.5°W and 19.2 as 19.2°E. The default of 0 is always replaced by the
     * constructor.
     */
    public float longitude = 0;
    /**
     * Display label, also returned by toString. Names repeat in the table (Rascom QAF 1R at
     * indices 70 and 77, ChinaSat 6A at 138 and 139), so the name cannot identify an entry.
     */
    public String name = "";
    /**
     * Equals the entry's position in satellites, from 0 to 156. SatelliteAdapter joins it with
     * "check" to build the preference key for the row's check state, so renumbering entries would
     * move saved checks onto different satellites.
     */
    public int index;

    /**
     * 157 entries ordered by strictly increasing longitude, from -177 at index 0 to 180 at index
     * 156, with all western positions before the eastern ones. When adding an entry, keep this
     * order and the matching index sequence together. Whole-degree values are int literals widened
     * to the float parameter. Fractional ones carry the f suffix, because a double literal would
     * not convert to float on its own. The array reference is final, but its elements are shared,
     * mutable objects.
     */
    public static final Satellite[] satellites = {
            new Satellite(0, "NSS 9", -177),
            new Satellite(1, "AMC 8", -139),
            new Satellite(2, "AMC 7", -137),
            new Satellite(3, "AMC 10", -135),
            new Satellite(4, "Galaxy 12", -133),
            new Satellite(5, "AMC 11", -131),
            new Satellite(6, "Ciel 2", -129),
            new Satellite(7, "Galaxy 13/Horizons 1", -127),
            new Satellite(8, "AMC 21/Galaxy 14", -125),
            new Satellite(9, "Galaxy 18", -123),
            new Satellite(10, "EchoStar 9/Galaxy 23", -121),
            new Satellite(11, "Anik F3/DirecTV 7S/EchoStar 14", -119),
            new Satellite(12, "SatMex 5", -116.8f),
            new Satellite(13, "SatMex 6", -113),
            new Satellite(14, "Anik F2", -111.1f),
            new Satellite(15, "DirecTV 5/EchoStar 10/11", -110.0f),
            new Satellite(16, "Anik F1/F1R", -107.3f),
            new Satellite(17, "AMC 15/18", -105),
            new Satellite(18, "AMC 1/Spaceway 1 & DirecTV 10/12", -103),
            new Satellite(19, "DirecTV 4S/8/SES 1", -101),
            new Satellite(20, "Galaxy 16/Spaceway 2 & DirecTV 11", -99.2f),
            new Satellite(21, "Galaxy 19", -97),
            new Satellite(22, "Galaxy 3C/Spaceway 3", -95),
            new Satellite(23, "Galaxy 25", -93.1f),
            new Satellite(24, "Galaxy 17/Nimiq 1", -91),
            new Satellite(25, "Galaxy 28", -89),
            new Satellite(26, "AMC 3", -87),
            new Satellite(27, "AMC 16", -85),
            new Satellite(28, "Brasilsat-B3", -84),
            new Satellite(29, "AMC 9", -83),
            new Satellite(30, "Nimiq 4", -82),
            new Satellite(31, "AMC 2/5", -79),
            new Satellite(32, "Simon Bolivar", -78),
            new Satellite(33, "EchoStar 1/4/8", -77),
            new Satellite(34, "Brasilsat-B1", -75),
            new Satellite(35, "Horizons 2", -74),
            new Satellite(36, "DirecTV 1R/Nimiq 5", -72.5f),
            new Satellite(37, "AMC 6", -72),
            new Satellite(38, "Star One C2/Brasilsat-B4", -70),
            new Satellite(39, "Star One C1/Brazilsat-B2", -65),
            new Satellite(40, "Telstar 14/Estrela do Sul 1", -63),
            new Satellite(41, "EchoStar 3/6/12/15", -61.5f),
            new Satellite(42, "Amazonas 1/2", -61),
            new Satellite(43, "Intelsat 9/16", -58),
            new Satellite(44, "Intelsat 805", -55.5f),
            new Satellite(45, "Intelsat 707", -53),
            new Satellite(46, "Intelsat 1R", -50),
            new Satellite(47, "Intelsat 14", -45),
            new Satellite(48, "Intelsat 11", -43.09f),
            new Satellite(49, "NSS 806", -40.5f),
            new Satellite(50, "NSS 10/Telstar 11N", -37.5f),
            new Satellite(51, "Intelsat 903", -34.5f),
            new Satellite(52, "Hispasat 1C/1D", -30),
            new Satellite(53, "Intelsat 907/NSS 703", -27.5f),
            new Satellite(54, "Intelsat 905", -24.5f),
            new Satellite(55, "NSS 7", -22),
            new Satellite(56, "NSS 5", -20),
            new Satellite(57, "Intelsat 901", -18),
            new Satellite(58, "Telstar 12", -15),
            new Satellite(59, "Atlantic Bird 1", -12.5f),
            new Satellite(60, "Express AM44", -11),
            new Satellite(61, "Nilesat 201", -10.2f),
            new Satellite(62, "Atlantic Bird 2", -8),
            new Satellite(63, "Atlantic Bird 4A/Nilesat 101/102/201", -7),
            new Satellite(64, "Atlantic Bird 3", -5),
            new Satellite(65, "Thor 3", -4.3f),
            new Satellite(66, "Amos 2/3", -4),
            new Satellite(67, "Thor 5/6/Intelsat 10-02", -0.8f),
            new Satellite(68, "Astra 1D", 1.8f),
            new Satellite(69, "Astra 1C", 2),
            new Satellite(70, "Rascom QAF 1R", 2.8f),
            new Satellite(71, "Eurobird 4A", 4),
            new Satellite(72, "Astra 1E/4A", 4.8f),
            new Satellite(73, "Eutelsat W3A", 7),
            new Satellite(74, "Eurobird 9A/Eutelsat Ka-Sat", 9),
            new Satellite(75, "Eutelsat W2A/Hylas 1", 10),
            new Satellite(76, "Hot Bird 6/8/9", 13),
            new Satellite(77, "Rascom QAF 1R", 14),
            new Satellite(78, "Eurobird 16/Eutelsat Sesat 1/Eutelsat W2M", 15.8f),
            new Satellite(79, "Astra 1H/1KR/1L/1M", 19.2f),
            new Satellite(80, "Arabsat 2B", 20),
            new Satellite(81, "AfriStar 1", 21),
            new Satellite(82, "Eutelsat W6", 21.6f),
            new Satellite(83, "Astra 3A/3B", 23.5f),
            new Satellite(84, "Eurobird 2", 25.5f),
            new Satellite(85, "Badr 4/5/6", 26),
            new Satellite(86, "Astra 2A/2B/2D/Eurobird 1", 28.2f),
            new Satellite(87, "Arabsat 5A/Sirius 3", 30.5f),
            new Satellite(88, "Africasat 2/Astra 1G/2C", 31.5f),
            new Satellite(89, "Eurobird 3", 33),
            new Satellite(90, "Eutelsat W4/W7", 36),
            new Satellite(91, "Paksat 1", 38),
            new Satellite(92, "Hellas Sat 2", 39),
            new Satellite(93, "Express AM1", 40),
            new Satellite(94, "Turksat 2A/3A", 42),
            new Satellite(95, "Intelsat 12", 45),
            new Satellite(96, "Yamal 202", 49),
            new Satellite(97, "Intelsat 26", 50),
            new Satellite(98, "Express AM22", 53),
            new Satellite(99, "Insat 3E", 55),
            new Satellite(100, "Bonum 1", 56),
            new Satellite(101, "NSS 12", 57),
            new Satellite(102, "Intelsat 904", 60),
            new Satellite(103, "Intelsat 902", 62),
            new Satellite(104, "Intelsat 17", 63.2f),
            new Satellite(105, "Intelsat 906", 64.2f),
            new Satellite(106, "Intelsat 17/702", 66f),
            new Satellite(107, "Intelsat 7/10", 68.5f),
            new Satellite(108, "Eutelsat W5", 70.5f),
            new Satellite(109, "Edusat/Insat 3C/4CR", 74),
            new Satellite(110, "ABS 1/1A/Eutelsat W75", 75),
            new Satellite(111, "Apstar 2R", 76.5f),
            new Satellite(112, "Thaicom 5", 78.5f),
            new Satellite(113, "Express AM2/MD1", 80),
            new Satellite(114, "Insat 2E/3B/4A", 83),
            new Satellite(115, "Intelsat 15", 85.2f),
            new Satellite(116, "ChinaSat 5A", 87.5f),
            new Satellite(117, "ST 1", 88),
            new Satellite(118, "Yamal 201", 90),
            new Satellite(119, "Measat 3/3a", 91.5f),
            new Satellite(120, "ChinaSat 9", 92.2f),
            new Satellite(121, "Insat 3A/4B", 93.5f),
            new Satellite(122, "NSS 6", 95),
            new Satellite(123, "Express AM33", 96.5f),
            new Satellite(124, "AsiaSat 5", 100.5f),
            new Satellite(125, "Express A2", 103),
            new Satellite(126, "AsiaStar", 105),
            new Satellite(127, "AsiaSat 3S", 105.5f),
            new Satellite(128, "NSS 11/Telkom 1", 108),
            new Satellite(129, "NSS 11/SES 7/Telkom 1", 108.2f),
            new Satellite(130, "BSAT 2A/3A/3B/ChinaSat 5C/N-Sat 110", 110.0f),
            new Satellite(131, "ChinaSat 5B", 110.5f),
            new Satellite(132, "Koreasat 5/Palapa D", 113),
            new Satellite(133, "ChinaSat 6B", 115.5f),
            new Satellite(134, "Koreasat 3/6", 116),
            new Satellite(135, "Telkom 2", 118),
            new Satellite(136, "AsiaSat 4", 122.2f),
            new Satellite(137, "JCSAT 4A", 124),
            new Satellite(138, "ChinaSat 6A", 125),
            new Satellite(139, "ChinaSat 6A", 126.5f),
            new Satellite(140, "JCSAT 3A/RA", 128),
            new Satellite(141, "JCSAT 5A/Vinasat 1", 132),
            new Satellite(142, "Apstar 6", 134),
            new Satellite(143, "Telstar 18", 138),
            new Satellite(144, "Express AM3", 140),
            new Satellite(145, "Superbird C2", 144),
            new Satellite(146, "ABS 5", 146),
            new Satellite(147, "JCSAT 1B", 150),
            new Satellite(148, "Optus D2", 152),
            new Satellite(149, "JCSAT 2A", 154),
            new Satellite(150, "Optus C1/D3", 156),
            new Satellite(151, "Optus D1", 160),
            new Satellite(152, "Superbird B2", 162),
            new Satellite(153, "Intelsat 8", 166),
            new Satellite(154, "Intelsat 5", 169),
            new Satellite(155, "GE 23", 172),
            new Satellite(156, "Intelsat 701", 180)};


    /**
     * Positional constructor used by every table entry; checked keeps its false default.
     */
    public Satellite(int index, String name, float longitude) {
        this.index = index;
        this.name = name;
        this.longitude = longitude;
    }

    /**
     * Returning the name lets a plain adapter or a log line show the label, so entry 76 prints as
     * Hot Bird 6/8/9.
     */
    @Override
    public String toString() {
        return name;
    }
}
