// Stand-in for one of the game's obfuscated default-package classes: a subclass of the client class,
// which the setup dialog's mod check compares a mod's replacement ab.class against.
public class ab extends net.minecraft.client.Minecraft {

    public int x;

    public void tick() {
    }
}
