package app.assets;

public class MusicAssets {
    public final n0.c_2 mainMusic;
    public final n0.c_2 worldSelectMusic;
    public final n0.c_2 greenForestMusic;
    public final n0.c_2 autumnLeafMusic;
    public final n0.c_2 nomadicDesertMusic;
    public final n0.c_2 infinityKingdomMusic;

    /**
     * The path string together with n0.c_2.class is what the asset manager is asked for, so a
     * renamed or moved file needs its path changed here.
     */
    public MusicAssets(k0.e_2 scr) {
        mainMusic = scr.get("media/music/main_music.ogg", n0.c_2.class);
        worldSelectMusic = scr.get("media/music/world_select.ogg", n0.c_2.class);
        greenForestMusic = scr.get("media/music/green_forest.ogg", n0.c_2.class);
        autumnLeafMusic = scr.get("media/music/autumn_leaf.ogg", n0.c_2.class);
        nomadicDesertMusic = scr.get("media/music/nomadic_desert.ogg", n0.c_2.class);
        infinityKingdomMusic = scr.get("media/music/infinity_kingdom.ogg", n0.c_2.class);
    }
}
