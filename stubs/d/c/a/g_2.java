// Stand-in for the colour picker's selection listener (QuadFlask OnColorSelectedListener), under
// the only name the code has: a(color) = a colour was picked in the dialog.
package d.c.a;

public interface g_2 {
    void a(int color);
}
