/*
 * A TextView that sets a typeface loaded from the app's font assets. With XML attributes, the
 * styleable fontType string picks regular, bold, italic or boldItalic. Missing or unrecognised
 * values fall back to regular, as does code-only construction. Each setter creates a fresh
 * Typeface from its asset file on every call.
 */
package bridarel.radhaswamidinod.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import bridarel.radhaswamidinod.R;

public class MyTextView extends TextView{



    /**
     * With attributes, initialize picks the font from fontType; without, the regular font is used.
     */
    public MyTextView(final Context context,final AttributeSet attrs){
        super(context, attrs);
        initialize(context, attrs);
    }


    /**
     * With no attributes there is no fontType to read, so the regular font is applied directly.
     */
    public MyTextView(final Context context){
        super(context);
        setRegularFont();
    }

    public MyTextView(final Context context,final AttributeSet attrs,final int defStyle){
        super(context, attrs, defStyle);
        initialize(context,attrs);
    }

    private void initialize(final Context context, final AttributeSet attrs) {

        TypedArray arr =
                context.obtainStyledAttributes(attrs, R.styleable.MyTextView);

        // Index 0 is the first attribute in the MyTextView styleable and is read as the font name.
        // The array is recycled right after, since only this string is needed.
        String fontType = arr.getString(0);
        if (fontType == null) {
            fontType = "regular";
        }
        arr.recycle();

        // The match is case-sensitive, so "Bold" or "BOLD" goes to the default branch and gets the
        // regular font.
        switch(fontType){
            case "regular" :
                setRegularFont();
                break;

            case "bold" :
                setBoldFont();
                break;

            case "italic" :
                setItalicFont();
                break;

            case "boldItalic" :
                setBoldItalicFont();
                break;

            default:
                setRegularFont();
                break;
        }





    }

    private void setRegularFont() {
        // Regular text uses Verdana, while the bold and italic variants load MyriadPro files, so
        // the styles differ in family as well as weight.
        final Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(),"fonts/Verdana.ttf");
        setTypeface(custom_font);

    }

    private void setItalicFont() {
        final Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(),"fonts/MyriadPro-It.otf");
        setTypeface(custom_font);
    }

    private void setBoldItalicFont() {
        final Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(),"fonts/MyriadPro-BoldIt.otf");
        setTypeface(custom_font);
    }

    private void setBoldFont(){
        final Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(),"fonts/MyriadPro-Bold.otf");
        setTypeface(custom_font);
    }


}
