package bridenia.aneutils.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's start: AIR creates it and takes its ExtensionContext.
 */
public class AneUtilsExtension implements FREExtension {

  @Override
  public void initialize() {
  }

  /**
   * Every call makes a new context; the type is not looked at.
   */
  @Override
  public FREContext createContext(String type) {
    return new ExtensionContext();
  }

  @Override
  public void dispose() {
  }
}
