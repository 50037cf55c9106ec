// Stand-in for Luban (top.zibin.luban): decides per path whether a picture is compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    /** false: the picture is passed on as it is. */
    boolean apply(String path);
}
