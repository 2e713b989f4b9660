/** Second name of ImageLoader, used by the achievements screen code; the static members are inherited. */
class DrawUtils extends ImageLoader {}
