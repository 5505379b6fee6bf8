package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.loader;

/** An ad that knows how many of its creatives are already cached. */
public interface CachedAdInfo {
    int getCachedCount();
}
