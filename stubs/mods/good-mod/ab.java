// Stand-in for a mod's replacement of the game's ab.class that keeps every public member: tick() is
// left to the superclass.
public class ab extends net.minecraft.client.Minecraft {

    public int x;
}
