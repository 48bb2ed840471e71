/*
 * Word-wraps a text into lines for a small monospace font and keeps a vertical scroll offset over
 * the wrapped lines. setSize must run before wrapText, since wrapping measures against the content
 * width it computes. wrapText then fixes the content height and returns the view to the top.
 * scrollUp and scrollDown move by 25 pixels and clamp the offset to the content.
 */
package com.dortavex.BikeRaceGuru;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class RandomSource {
       
    private Font _font;
    private String[] _lines;
    private int _minBorder;
    private int _minPadding;
    private int _scrollerWidth;   
    private int _lineSpacing;
    private int _contentWidth;
    private int _visibleHeight, _contentY, _contentHeight;

    public RandomSource() {
        _scrollerWidth = 4;       
        _minBorder = 1;
        _font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        _minPadding = 1;
        _lineSpacing = 2;
        _contentWidth = 0;
        _visibleHeight = 0;
        _contentY = 0;
        _contentHeight = 0;
        this._lines = null;
       
           
           
    }  
    
    public final void setSize( int width, int height )
    {
        // Content width is what remains after border and padding on both sides and the scroller; a
        // width of 100 gives 100 - 2 - 2 - 4 = 92.
        _contentWidth = width - 2 * _minBorder - 2 * _minPadding - _scrollerWidth;
        _visibleHeight = height - 2 * _minBorder - 2*_minPadding;
    }

    public final void scrollDown() {
        scrollBy( 25 );
    }

    public final void scrollUp() {
        scrollBy( -25 );
    }

    private void scrollBy(int offset) {
        _contentY += offset;
        if (_contentY < 0) {
            _contentY = 0;
        } else if (_contentY  >  (_contentHeight - _visibleHeight) ) {
            // Content shorter than the view gives a negative limit, so Math.max pins the offset at
            // 0; with 300 of content in a 200 view, the offset stops at 100.
            _contentY = Math.max(0, _contentHeight - _visibleHeight);
        } 
    }

  public final void wrapText( String text ) {

        String[] iText = null;

        int maxWidth = _contentWidth;

        Font font = _font;

        String seperator = " ";

        // a word followed by "!" forces a line break
        String newLineCharacter = "!";

        String tempWord = "";

       
        Vector stringVector = new Vector();
        StringBuffer lineBuffer = new StringBuffer();        

        int seperatorWidth = font.stringWidth(seperator);       


       
        int lineBufferWidth = 0;
        int wordWidth;
        int startIndex = 0;
        // Words are split on single spaces; with no space, the whole text is one word.
        int endIndex = text.indexOf(' ');

       


        if (endIndex == -1) {
            endIndex = text.length();
        }

         
        while (true) {
             
            String word = text.substring(startIndex, endIndex);
            tempWord = "";
            // tempWord is the single character just past the space that ends this word, read only
            // when at least three characters follow that space; an "!" there forces a break.
            if(endIndex<text.length()-3)
                {
                  tempWord = text.substring(endIndex+1, endIndex+2);
                    }
            

            wordWidth = font.stringWidth(word);            
            lineBufferWidth += wordWidth;
            if (lineBuffer.length() > 0) {
                lineBufferWidth += seperatorWidth;
            }
          
            // A line breaks when the word overflows a non-empty line, so a word wider than the
            // line still gets a line of its own. It also breaks when the marker follows. With the
            // marker, the word closes the current line and the next line starts empty at width 0;
            // otherwise the word opens the next line.
            if( (lineBuffer.length() > 0 && lineBufferWidth > maxWidth ) || (newLineCharacter.equalsIgnoreCase(tempWord)) ){
             if (newLineCharacter.equalsIgnoreCase(tempWord)) {
              lineBuffer.append(word);
              
                }

                stringVector.addElement( lineBuffer.toString() );
                
                lineBuffer.setLength(0);              
                if (!newLineCharacter.equalsIgnoreCase(tempWord)) {                   
                    lineBuffer.append(word);
                }
                lineBufferWidth = newLineCharacter.equalsIgnoreCase(tempWord) ? 0 : wordWidth;
            } 
            else {               
                if ( lineBuffer.length() > 0 ) {
                    lineBuffer.append( ' ' );  
                }
                lineBuffer.append( word );
               
            }
            if (endIndex == text.length()) {
                break;
            }
            // After a marker, the start skips both the space and the marker character.
            startIndex = newLineCharacter.equalsIgnoreCase(tempWord) ? endIndex + 2 : endIndex + 1;
            endIndex = text.indexOf(' ', startIndex);
            if (endIndex == -1) {
                endIndex = text.length();
            }
        }
        // Keeps the last, unfinished line.
        if ( lineBuffer.length() > 0 ) {

                stringVector.addElement( lineBuffer.toString() );
               
        }
             
      
        int size = stringVector.size();      
        iText = new String[size];      
        stringVector.copyInto( iText ); 
        this._lines = iText;     
        // Each line takes the font height plus spacing; 10 lines at font height 12 give 10 × 14 =
        // 140.
        _contentHeight = this._lines.length * (_lineSpacing + this._font.getHeight());
        int scrollHeight = _contentHeight == 0 ? _visibleHeight : Math.min( _visibleHeight, _visibleHeight * _visibleHeight / _contentHeight );      
        _contentY = 0;

    }

}
