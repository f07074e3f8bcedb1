package app.renderscript;

/**
 * Stand-in for the class llvm-rs-cc generates from yuv420888.rs (the script's compiled bitcode).
 * No RenderScript compiler is to be had here, so the bitcode is empty: YuvScript compiles and is
 * joined, but a device could not load the script from it.
 */
public class YuvScriptBitcode {

    public static byte[] getBitcode32() {
        return new byte[0];
    }

    public static byte[] getBitcode64() {
        return new byte[0];
    }
}
