/*
 * Loads the yuv420888 RenderScript kernel from its 32- and 64-bit bitcode. It then creates element
 * types for signed and unsigned 32-bit ints, allocations, and four-byte RGBA.
 */
package app.renderscript;

import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

/**
 * RenderScript wrapper for the yuv420888 script.
 */
public class YuvScript extends ScriptC {
    private Element intElement;
    private Element uintElement;
    private Element allocationElement;
    private Element rgbaElement;

    public YuvScript(RenderScript rs) {
        super(rs, "yuv420888", YuvScriptBitcode.getBitcode32(), YuvScriptBitcode.getBitcode64());

        intElement = Element.I32(rs);
        uintElement = Element.U32(rs);
        allocationElement = Element.ALLOCATION(rs);
        rgbaElement = Element.U8_4(rs);
    }
}
