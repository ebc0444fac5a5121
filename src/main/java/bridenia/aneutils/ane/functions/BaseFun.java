/*
 * Base for the extension's native functions: subclasses call super.call first so ctx is set, then
 * setTag, which reads ctx.tag to build the tag that _log writes under.
 */
package bridenia.aneutils.ane.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.ExtensionContext;

public class BaseFun implements FREFunction {
  protected ExtensionContext ctx;
  protected String tag;


  protected void _log(String message) {
    // Messages appear only while AirUtils.logEnabled is true.
    if (AirUtils.logEnabled) {
      Log.i(tag, message);
    }
  }

  @Override
  public FREObject call(FREContext freContext, FREObject[] freObjects) {
    AirUtils.ctx = ctx = (ExtensionContext) freContext;
    return null;
  }

  protected void setTag(String name) {
    tag = ctx.tag + "." + name;
    _log("Invoked" + name);
  }
}
