/*
 * Draws an emoji span: when the EmojiSupport span indicator is enabled, it first fills a rectangle
 * behind the glyph, then draws the glyph metadata at the given x and baseline.
 */
package o;

import android.graphics.Paint;
import android.text.TextPaint;

public final class EmojiSpanBackground
  extends EmojiSpanBase
{
  /**
   * Shared by all instances and created once, on first use, with the indicator color at that time;
   * later color changes are not picked up.
   */
  private static Paint emojiPaint;
  
  public EmojiSpanBackground(EmojiGlyph paramEmojiGlyph)
  {
    super(paramEmojiGlyph);
  }
  
  @Override
  public final void draw(android.graphics.Canvas paramCanvas, CharSequence paramCharSequence, int paramInt1, int paramInt2, float paramFloat, int paramInt3, int paramInt4, int paramInt5, Paint paramPaint)
  {
    if (EmojiSupport.get().isEmojiSpanIndicatorEnabled())
    {
      float f1 = paramInt3;
      float f2 = paramFloat + getWidth();
      float f3 = paramInt5;
      if (emojiPaint == null)
      {
        emojiPaint = new TextPaint();
        emojiPaint.setColor(EmojiSupport.get().getEmojiSpanIndicatorColor());
        emojiPaint.setStyle(Paint.Style.FILL);
      }
      // The rectangle spans from x to x plus the span width, between the line's top and bottom.
      paramCanvas.drawRect(paramFloat, f1, f2, f3, emojiPaint);
    }
    getMetadata().draw(paramCanvas, paramFloat, paramInt4, paramPaint);
  }
}
