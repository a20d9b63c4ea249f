package app.chatstyle.models;

/**
 * One style row: the style's glyph source and the typed text rewritten in it.
 */
public class StyleItem {
    // the style's glyphs, one equal-width slice per key character
    public String sourceText;
    // the current input rewritten in this style
    public String styledText;
    // a computed item keeps its styledText when previews are rebuilt
    public boolean computed;
}
