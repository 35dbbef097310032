// Stand-in for one of the game's obfuscated default-package classes; the stand-in ModLoader archive
// ships an unchanged copy of it.
public class ef {

    public int v;

    public void f() {
    }
}
