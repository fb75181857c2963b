package d.c.b.a.i;

/**
 * Stand-in for the Maps OnMapReadyCallback: {@code q} receives the map once it exists.
 */
public interface e_2 {
    void q(b_2 map);
}
