package d4k.adnk.my;

public final class BuildConfig
{
    public static final String APPLICATION_ID = "d4k.adnk.my";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.38";
    public static final int VERSION_CODE = 38;
}
