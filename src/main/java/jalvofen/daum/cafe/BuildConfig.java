package jalvofen.daum.cafe;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
