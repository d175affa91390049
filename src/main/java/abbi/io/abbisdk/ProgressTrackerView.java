/*
 * Draws a one-row step progress tracker as a custom Android view: a strip of equal cells, one per
 * step, with a highlighted bar and downward pointer over the current step, the total count at the
 * end, and a close button on the right. setProgressData stores the count, current index, step list
 * and state, then refresh derives cell width, decides overflow, lays out cellBounds and
 * cellStates, and either jumps or animates the bar to the new step. onDraw then paints background,
 * cells, separators, total count and the current-step bar in that order, so later layers cover
 * earlier ones. Colours come from SdkTheme, and the shared Paint objects are recoloured on every
 * draw.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for displaying the progress tracker.
 * It handles displaying cells, step numbers, bar and animation
 */
public class ProgressTrackerView extends View
{
  /**
   * Layout sizes in pixels, converted once from dp when the class loads.
   */
  public static final int STEP_SPACING = ViewUtils2.dpToPx( 12 );
  public static final int STEP_WIDTH = ViewUtils2.dpToPx( 34 );
  public static final int ROW_HEIGHT = ViewUtils2.dpToPx( 20 );
  public static final int SEPARATOR_HEIGHT = ViewUtils2.dpToPx( 10 );
  public static final int POINTER_HEIGHT = ViewUtils2.dpToPx( 7 );
  public static final int EXPANDED_HEIGHT = ViewUtils2.dpToPx( 16 );
  public static final int TEXT_SIZE = ViewUtils2.dpToPx( 15 );
  public static final int BUTTON_WIDTH = ViewUtils2.dpToPx( 50 );
  public Paint separatorPaint;
  public Paint textPaint;
  public Paint completedPaint;
  public Paint pendingPaint;
  public Paint cellPaint;
  public Paint barPaint;
  public Paint currentPaint;
  public Paint pointerPaint;
  /**
   * Distance the cell strip runs past the screen edge; -1 means not yet measured, and layoutCells
   * fills it in only while it is still -1.
   */
  public float overflowDistance;
  /**
   * Left x of the first cell; reset sets it to buttonInset, and startAnimation shifts it left when
   * overflow is on.
   */
  public float cellX = 0;
  /**
   * Parallel lists rebuilt by layoutCells: one rectangle per step, and one state per step only
   * when steps is non-null, so cellStates may be empty while cellBounds is full.
   */
  public ArrayList<RectF> cellBounds = new ArrayList<>();
  public ArrayList<Integer> cellStates = new ArrayList<>();
  public float cellWidth;
  /**
   * Step shown at the last refresh; -1 makes the first refresh place the bar without animating.
   */
  public int lastStep;
  public boolean overflow;
  /**
   * Left x of the current-step bar, animated between cells and set directly by updateCurrentX.
   */
  public float currentX;
  public int currentStep;
  public int stepCount;
  /**
   * Values above zero switch every colour choice to the active theme variants.
   */
  public int state;
  public int top;
  /**
   * Only suppresses the step number inside the bar; cells and bar still draw.
   */
  public boolean hidden;
  public List<PromotionStep> steps;
  /**
   * Horizontal margin applied on both sides of the row; toggleButton switches it between 0 and
   * 20dp.
   */
  public int buttonInset = 0;
  public Boolean expanded = true;
  public Boolean overlayShown = false;
  public float separatorTop;
  /**
   * Filled asynchronously by init; drawCloseButton skips the icon until a bitmap has arrived.
   */
  public BitmapHolder closeIconSmall = new BitmapHolder();
  public BitmapHolder closeIconLarge = new BitmapHolder();

  public ProgressTrackerView( Context context )
  {
    super( context );
    init();
  }

  /**
   * Falls back to 0 when the usable size cannot be read, so all layout that subtracts from it
   * collapses toward the left edge.
   */
  private int getScreenWidth()
  {
    try
    {
      return ViewUtils2.getUsableScreenSize().x;
    }
    catch( Exception e )
    {
      Logger2.error( "Could not get screen width: " + e.getLocalizedMessage() );
      return 0;
    }
  }

  /**
   * Sets cellPaint for one cell from its step state: 0 active, 1 marked, 2 and 3 closed; any other
   * state returns early and keeps the previous cell's colour. With state at or below zero every
   * cell gets the plain background.
   */
  private void setCellColor( int cellState )
  {
    String colorHex;
    if( cellPaint == null )
    {
      return;
    }

    if( state > 0 )
    {
      switch( cellState )
      {
        case 0:
          colorHex = SdkTheme.activeProgressBackground;
          break;
        case 1:
          colorHex = SdkTheme.markedStepColor;
          break;
        case 2:
        case 3:
          colorHex = SdkTheme.closedStepColor;
          break;
        default:
          return;
      }
      cellPaint.setColor( Color.parseColor( colorHex ) );
    }
    else
    {
      cellPaint.setColor( Color.parseColor( SdkTheme.progressBackground ) );
    }
  }

  /**
   * Colours the given paint for the current step, preferring the active state table; if state is
   * not positive or cellStates has no entry for currentStep, it falls back to the step type:
   * widget, spotlight (dark grey) or the normal highlight.
   */
  private void setCurrentStepColor( Paint paint )
  {
    String colorHex;
    if( paint == null )
    {
      return;
    }
    try
    {
      if( state > 0 && currentStep < cellStates.size() )
      {
        switch( cellStates.get( currentStep ) )
        {
          case 0:
            colorHex = SdkTheme.activeCurrentStepColor;
            break;
          case 1:
            colorHex = SdkTheme.markedStepColor;
            break;
          case 2:
          case 3:
            colorHex = SdkTheme.closedStepColor;
            break;
          default:
            return;
        }
        paint.setColor( Color.parseColor( colorHex ) );
      }
      else if( steps != null && currentStep < steps.size() )
      {
        if( steps.get( currentStep ).isWidget() )
        {
          colorHex = SdkTheme.widgetStepColor;
        }
        else if( steps.get( currentStep ).isSpotlight() )
        {
          paint.setColor( Color.DKGRAY );
          return;
        }
        else
        {
          colorHex = SdkTheme.stepHighlightColor;
        }
        paint.setColor( Color.parseColor( colorHex ) );
      }
    }
    catch( Exception e )
    {
      Logger2.error( e.getMessage() );
    }
  }

  /**
   * Rebuilds the cell rectangles from cellX, giving each cell cellWidth except the current one,
   * which gets the full STEP_WIDTH when overflow is on so its bar still fits.
   */
  public final void layoutCells()
  {
    try
    {
      RectF cellRect;
      float cellEnd = 0;
      int barEnd = getScreenWidth();

      float spaceX = cellX;

      cellBounds.clear();
      cellStates.clear();
      for( int i = 0; i < stepCount; i++ )
      {
        cellEnd = spaceX + ( overflow && i == currentStep ? STEP_WIDTH : cellWidth );
        // Right edges are clamped to the screen width, so cells past the edge shrink to zero width
        // instead of extending beyond it.
        if( cellEnd > barEnd )
        {
          cellEnd = barEnd;
        }

        // A step that has state and follows another with state starts 1px further right, leaving a
        // hairline gap between adjacent completed cells.
        if( isInCompletedRun( i ) )
        {
          spaceX += 1;
        }
        cellRect = new RectF( spaceX, top, cellEnd, top + ROW_HEIGHT );

        cellBounds.add( cellRect );
        if( steps != null )
        {
          cellStates.add( steps.get( i )
                               .getState() );
        }

        spaceX = cellEnd;
      }

      // Measured once per reset from the final right edge, so later calls during animation do not
      // change the shift per step.
      if( overflow && overflowDistance == -1 ) // calc once
      {
        overflowDistance = spaceX - getScreenWidth();
      }
    }
    catch( Exception e )
    {
      Logger2.error( "Could not update progress tracker cells data: " + e.getLocalizedMessage() );
    }
  }

  /**
   * Draws currentStep+1 centred in the bar; textPaint is centre-aligned, so x is the bar's
   * midpoint and y comes from getTextBaseline of the current cell. For a widget step,
   * completedPaint is recoloured and used instead.
   */
  public final void drawStepNumber( Canvas canvas )
  {
    try
    {
      String stepNum = Integer.toString( currentStep + 1 );

      if( cellBounds != null && currentStep < cellBounds.size() )
      {
        RectF rect = cellBounds.get( currentStep );
        float centerX = currentX + STEP_WIDTH / 2;
        float centerY = getTextBaseline( rect );

        Paint paint = textPaint;

        if( steps != null && steps.get( currentStep ).isWidget() && completedPaint != null )
        {
          completedPaint.setColor( Color.parseColor( state > 0 && currentStep < cellStates.size() ? SdkTheme.widgetStepColor : SdkTheme.stepHighlightColor ) );
          paint = completedPaint;
        }
        canvas.drawText( stepNum, centerX, centerY, paint );
      }
    }
    catch( Exception e )
    {
      Logger2.error( e.getMessage() );
    }
  }

  /**
   * Draws the moving bar at currentX, then its pointer, then the number unless hidden; the bar
   * paint is recoloured here on every frame.
   */
  public final void drawCurrentStep( Canvas canvas )
  {
    setCurrentStepColor( barPaint );
    float startX = currentX;
    float endX = currentX + STEP_WIDTH;
    canvas.drawRect( startX, top, endX, top + ROW_HEIGHT, barPaint );

    drawPointer( canvas, startX, endX );

    if( !hidden )
    {
      drawStepNumber( canvas );
    }
  }

  /**
   * Returns a STEP_WIDTH rectangle flush with the screen's right edge; when barPaint is null it
   * returns the rectangle without drawing.
   */
  public final RectF drawEndBar( Canvas canvas )
  {

    Paint paint = barPaint;

    int endX = getScreenWidth();
    RectF rect = new RectF( endX - STEP_WIDTH, top, endX, top + ROW_HEIGHT );

    if( paint == null )
    {
      return rect;
    }

    paint.setColor( Color.parseColor( state > 0 ? SdkTheme.activeCurrentStepColor : SdkTheme.stepHighlightColor ) );
    canvas.drawRect( rect, paint );

    return rect;
  }

  /**
   * ascent is negative and descent positive, so subtracting half their sum centres the glyphs
   * vertically. Example: ascent -14, descent 4 gives offset -10, so the baseline sits 5px below
   * the rectangle's centre.
   */
  public final int getTextBaseline( RectF rect )
  {
    float offset = textPaint != null ? textPaint.descent() : 0;
    offset += textPaint != null ? textPaint.ascent() : 0;
    return (int) ( rect.centerY() - offset / 2 );
  }

  /**
   * With overflow the count goes on a separate end bar at the screen edge; otherwise it sits in
   * the last laid-out cell.
   */
  public final void drawTotalCount( Canvas canvas )
  {
    String text = Integer.toString( stepCount );

    RectF rect;
    if( overflow )
    {
      rect = drawEndBar( canvas );
    }
    else
    {
      rect = cellBounds.get( cellBounds.size() - 1 );
    }

    canvas.drawText( text, rect.centerX(), getTextBaseline( rect ), textPaint );
  }

  /**
   * A shadow layer needs the view on a hardware layer, so each call also sets the view's layer
   * type with this paint.
   */
  public final void setShadow( Paint paint, float radius, float dx, float dy )
  {
    paint.setShadowLayer( radius, dx, dy, Color.parseColor( "#80000000" ) );
    setLayerType( View.LAYER_TYPE_HARDWARE, paint );
  }

  /**
   * Triangle under the bar whose apex sits POINTER_HEIGHT below the bar, centred on its width; it
   * re-applies a smaller shadow to barPaint, replacing the one set in initBarPaint.
   */
  public final void drawPointer( Canvas canvas, float startX, float endX )
  {

    Path pointer = new Path();
    pointer.setFillType( Path.FillType.EVEN_ODD );

    float barBottomLeft = top + ROW_HEIGHT;
    float pointerY = barBottomLeft + POINTER_HEIGHT;
    float pointerX = startX + STEP_WIDTH / 2;

    pointer.moveTo( startX, barBottomLeft );
    pointer.lineTo( pointerX, pointerY );
    pointer.lineTo( endX, barBottomLeft );
    pointer.lineTo( startX, barBottomLeft );
    pointer.close();
    if( barPaint != null )
    {
      setShadow( barPaint, 2f, 0f, 2f );
      canvas.drawPath( pointer, barPaint );
    }
  }

  /**
   * Closed shape from the bar bottom along a cubic curve whose second control point lies
   * EXPANDED_HEIGHT below the button centre, giving a rounded tab hanging below the row.
   */
  public final void drawDockedButton( Canvas canvas, float startX, float endX, Paint paint )
  {
    try
    {
      Path pointer = new Path();
      pointer.setFillType( Path.FillType.EVEN_ODD );

      float barBottomLeft = top + ROW_HEIGHT;
      float pointerY = barBottomLeft + EXPANDED_HEIGHT;
      float pointerX = startX + BUTTON_WIDTH / 2;

      pointer.moveTo( startX, barBottomLeft );
      pointer.cubicTo( startX, barBottomLeft, pointerX, pointerY, endX, barBottomLeft );
      pointer.lineTo( startX, barBottomLeft );
      pointer.close();

      setShadow( paint, 2f, 0f, 2f );
      canvas.drawPath( pointer, paint );
    }
    catch( Exception e )
    {
      Logger2.error( "drawDockedButton failed " + e.getMessage() );
    }
  }

  /**
   * Button rectangle spans BUTTON_WIDTH ending buttonInset from the right edge, the same bounds
   * getStartX and getEndX report. Expanded draws the tab and a 16dp large icon starting a third of
   * the row down, so it overlaps into the tab; collapsed uses a 14dp small icon starting a fifth
   * of the row down.
   */
  public final void drawCloseButton( Canvas canvas, Paint paint )
  {
    try
    {
      RectF rectF = new RectF( getScreenWidth() - buttonInset - BUTTON_WIDTH, top, getScreenWidth() - buttonInset, top + ROW_HEIGHT );
      canvas.drawRect( rectF, paint );

      RectF circleRect;
      BitmapHolder closeImageHolder;
      float x = getScreenWidth() - buttonInset - BUTTON_WIDTH + ViewUtils2.dpToPx( 18 );
      if( expanded )
      {
        float y = ROW_HEIGHT / 3;
        circleRect = new RectF( x, y, x + ViewUtils2.dpToPx( 16 ), y + ViewUtils2.dpToPx( 16 ) );
        drawDockedButton( canvas, getScreenWidth() - buttonInset - BUTTON_WIDTH, getScreenWidth() - buttonInset, paint );
        closeImageHolder = closeIconLarge;
      }
      else
      {
        x = getScreenWidth() - buttonInset - BUTTON_WIDTH + ViewUtils2.dpToPx( 22 );
        float y = ROW_HEIGHT / 5;
        circleRect = new RectF( x, y, x + ViewUtils2.dpToPx( 14 ), y + ViewUtils2.dpToPx( 14 ) );
        closeImageHolder = closeIconSmall;
      }
      Bitmap croppedImage = closeImageHolder.getBitmap();
      if( croppedImage != null )
      {
        canvas.drawBitmap( croppedImage, null, circleRect, paint );
      }
    }
    catch( Exception e )
    {
      Logger2.error( "Failed creating close circle. message: %s. ", e.getMessage() );
    }
  }

  /**
   * Rounded rectangle 25px either side of endX; the 90px corner radius is large against the row
   * height, so the ends come out rounded.
   */
  public final void drawButtonBackground( Canvas canvas, Paint paint, float endX )
  {
    if( paint == null )
    {
      return;
    }
    final int DROP = 25;

    RectF rectF = new RectF( endX - DROP, top, endX + DROP, top + ROW_HEIGHT );
    float corners = 90f;
    canvas.drawRoundRect( rectF, corners, corners, paint );
  }

  /**
   * Short separator ticks go at the left edge of qualifying cells, starting at separatorTop; the
   * last cell also gets a full-row line at its right edge to close the strip.
   */
  public final void drawSeparators( Canvas canvas )
  {
    float startX, startY, endX, endY;
    try
    {
      for( int i = 0; i < cellBounds.size(); i++ )
      {
        if( needsSeparator( i ) )
        {
          startX = cellBounds.get( i ).left;
          startY = separatorTop;
          endX = startX;
          endY = startY + SEPARATOR_HEIGHT;

          canvas.drawLine( startX, startY, endX, endY, separatorPaint );
        }

        if( i == cellBounds.size() - 1 )
        { // draw end bar
          startX = cellBounds.get( i ).right;
          startY = top;
          endX = startX;
          endY = startY + ROW_HEIGHT;

          canvas.drawLine( startX, startY, endX, endY, separatorPaint );
        }
      }
    }
    catch( Exception e )
    {
      Logger2.error( "Draw progress tracker separator error: " + e.getLocalizedMessage() );
    }
  }

  /**
   * No tick before the first cell, at either edge of the current cell (the bar covers them), or
   * where this or the previous step has state; any exception, such as an index past the step list,
   * yields false.
   */
  public final boolean needsSeparator( int i )
  {
    try
    {
      return i != 0 && i != currentStep && i != currentStep + 1 && steps != null && !steps.get( i )
                                                                                          .hasState() && !steps.get( i - 1 )
                                                                                                               .hasState();
    }
    catch( Exception e )
    {
      Logger2.error( "Draw progress tracker separator error: " + e.getLocalizedMessage() );
      return false;
    }
  }

  /**
   * True only when both this step and the one before it have state; layoutCells uses it to add the
   * 1px gap.
   */
  public final boolean isInCompletedRun( int position )
  {
    if( position > 0 && steps != null && steps.get( position - 1 )
                                              .hasState() && steps.get( position )
                                                                  .hasState() )
    {
      return true;
    }

    return false;
  }

  /**
   * Draws every cell and its marker, then the close-button area; an exception anywhere, such as
   * fewer cellBounds than stepCount, stops the remaining cells and the close button for this
   * frame.
   */
  public final void drawCells( Canvas canvas )
  {

    try
    {
      if( completedPaint != null )
      {
        completedPaint.setColor( Color.parseColor( SdkTheme.widgetStepColor ) );
      }
      if( pendingPaint != null )
      {
        pendingPaint.setColor( Color.DKGRAY );
      }

      int radius = ViewUtils2.dpToPx( 5 );
      int highlightedCell = 0;
      RectF cell;
      Paint paint;
      for( int i = 0; i < stepCount; i++ )
      {
        if( i < cellStates.size() )
        {
          setCellColor( cellStates.get( i ) );
        }
        cell = cellBounds.get( i );

        // The current cell uses currentPaint, which startAnimation matches to the cell colour for
        // state 0 while the bar moves.
        paint = i == currentStep ? currentPaint : cellPaint;

        // cellPaint carries the shadow set by drawBackground, so it is cleared before drawing
        // ordinary cells.
        if( paint != null && i != currentStep )
        {
          paint.clearShadowLayer();
        }

        // highlightedCell is fixed at 0, so in overlay mode only the first cell gets the rounded
        // background at its left edge.
        if( overlayShown && i == highlightedCell )
        {
          drawButtonBackground( canvas, paint, cell.left );
        }

        canvas.drawRect( cell, paint );

        if( i != currentStep && steps != null && steps.get( i )
                                                      .isWidget() )
        {
          float centerX = cell.centerX();
          float centerY = cell.centerY();
          // The 5dp marker radius is capped at the cell width so very narrow cells keep a marker
          // no wider than the cell.
          float circleRadius = radius < cell.width() ? radius : cell.width();
          canvas.drawCircle( centerX, centerY, circleRadius, completedPaint );
        }

        if( i != currentStep && steps != null && steps.get( i )
                                                      .isSpotlight() )
        {
          float centerX = cell.centerX();
          float centerY = cell.centerY();
          float circleRadius = radius < cell.width() ? radius : cell.width();
          canvas.drawCircle( centerX, centerY, circleRadius, pendingPaint );
        }

        // triangle marker for automated steps other than the current one
        if( i != currentStep && steps != null && steps.get( i )
                                                      .isAutomated() )
        {
          // Right-pointing triangle: vertices at radius/2 left of centre (top and bottom, radius
          // away vertically) and a tip radius to the right. With radius 10px the points are (cx-5,
          // cy-10), (cx+10, cy), (cx-5, cy+10).
          Path pointer = new Path();
          pointer.setFillType( Path.FillType.EVEN_ODD );

          float baseY = cell.centerY();
          float pointerY = cell.centerY();
          float pointerX = cell.centerX() - radius / 2;

          pointer.moveTo( pointerX, baseY - radius );
          pointer.lineTo( cell.centerX() + radius, pointerY );
          pointer.lineTo( cell.centerX() - radius / 2, pointerY + radius );
          pointer.lineTo( cell.centerX() - radius / 2, pointerY - radius );
          pointer.close();

          canvas.drawPath( pointer, pointerPaint );
        }
      }

      if( cellPaint != null )
      {
        // A copy is darkened to 90% brightness so the close-button area stands apart from the
        // cells without changing cellPaint itself.
        paint = new Paint( cellPaint );
        paint.setColor( ViewUtils2.adjustColorBrightness( cellPaint.getColor(), 0.9f ) );
        drawButtonBackground( canvas, paint, getScreenWidth() - buttonInset );
        drawCloseButton( canvas, paint );
      }
    }
    catch( Exception e )
    {
      Logger2.error( "Draw progress tracker cells error: " + e.getLocalizedMessage() );
    }
  }

  public void toggleHidden()
  {
    hidden = !hidden;
    invalidate();
  }

  /**
   * Copies the count, index, steps and order-derived state, then refresh does layout and decides
   * whether to animate; a null snapshot is caught and logged.
   */
  public void setProgressData( PromotionSnapshot progressData )
  {
    try
    {
      stepCount = progressData.getCount();
      currentStep = progressData.getStepIndex();
      steps = progressData.getSteps();
      state = progressData.getOrder();
      refresh();
    }
    catch( Exception e )
    {
      Logger2.error( "Could not update progress tracker data: " + e.getLocalizedMessage() );
    }
  }

  /**
   * Restores the -1 sentinels so the next refresh places the bar without animating and the next
   * layout re-measures overflowDistance.
   */
  public void reset()
  {
    cellX = buttonInset;
    currentX = -1;
    overflowDistance = -1;
    lastStep = -1;
    overflow = false;
  }


  public void show()
  {
    hidden = false;
    invalidate();
  }

  /**
   * Animates currentX from its present value to the new cell's centre minus half the bar width
   * over 500ms. With overflow it also moves cellX left by overflowDistance/(stepCount-1), relaying
   * cells each frame; for example 90px over 10 steps shifts 10px per change.
   */
  public final void startAnimation()
  {
    try
    {
      PropertyValuesHolder barAnim = PropertyValuesHolder.ofFloat( "currentStepStartX", currentX, cellBounds.get( currentStep )
                                                                                                           .centerX() - STEP_WIDTH / 2 );
      float shift = overflowDistance / ( stepCount - 1 );
      PropertyValuesHolder cellAnim = PropertyValuesHolder.ofFloat( "cellStartX", cellX, cellX - shift );
      ValueAnimator anim = new ValueAnimator();

      if( overflow )
      {
        anim.setValues( barAnim, cellAnim );
      }
      else
      {
        anim.setValues( barAnim );
      }
      anim.setDuration( 500 );

      anim.addUpdateListener( new ValueAnimator.AnimatorUpdateListener()
      {
        @Override
        public void onAnimationUpdate( ValueAnimator animation )
        {
          if( overflow )
          {
            // Relayout is needed every frame because cell rectangles are derived from cellX.
            cellX = (float) animation.getAnimatedValue( "cellStartX" );
            layoutCells();
          }
          currentX = (float) animation.getAnimatedValue( "currentStepStartX" );
          invalidate();
        }
      } );

      anim.addListener( new AnimatorListenerAdapter()
      {
        @Override
        public void onAnimationEnd( Animator animation )
        {
          super.onAnimationEnd( animation );
          setCurrentStepColor( currentPaint );
          invalidate();
        }

        @Override
        public void onAnimationStart( Animator animation )
        {
          super.onAnimationStart( animation );
          // For a state-0 current cell, currentPaint starts with the plain cell colour so the
          // destination cell does not show the highlight before the bar arrives; onAnimationEnd
          // restores the proper colour.
          if( currentPaint != null && cellPaint != null && currentStep < cellStates.size() )
          {
            if( cellStates.get( currentStep ) == 0 )
            {
              currentPaint.setColor( cellPaint.getColor() );
            }
          }
        }
      } );
      anim.start();
    }
    catch( Exception e )
    {
      Logger2.error( "Could not init progress tracker animations: " + e.getLocalizedMessage() );
    }
  }

  @Override
  public void onDraw( Canvas canvas )
  {
    super.onDraw( canvas );

    // Nothing is drawn with zero or negative steps, which also keeps the cell and count code from
    // indexing empty lists.
    if( stepCount <= 0 )
    {
      return;
    }

    drawBackground( canvas );
    drawCells( canvas );
    drawSeparators( canvas );
    drawTotalCount( canvas );
    drawCurrentStep( canvas );
  }

  public final void drawBackground( Canvas canvas )
  {
    if( cellPaint == null )
    {
      return;
    }
    // Recolours and shadows cellPaint for the full-width backdrop; drawCells then recolours it per
    // cell and clears the shadow.
    cellPaint.setColor( Color.parseColor( state > 0 ? SdkTheme.activeProgressBackground : SdkTheme.progressBackground ) );
    setShadow( cellPaint, 1f, 0f, 0f );
    RectF rect = new RectF( buttonInset, top, getScreenWidth() - buttonInset, top + ROW_HEIGHT );
    canvas.drawRect( rect, cellPaint );
  }

  /**
   * Overflow when the strip at 12dp spacing plus one full-width bar is wider than the screen, or
   * the total-count text is wider than a cell less 2px. Must run after cellWidth is set and before
   * layoutCells, which reads the flag.
   */
  public final void updateOverflow()
  {
    overflow = false;
    try
    {
      float barWidth = STEP_SPACING * ( stepCount - 1 ) + STEP_WIDTH;
      float numWidth = textPaint != null ? textPaint.measureText( Integer.toString( stepCount ) ) : 0;

      if( barWidth > getScreenWidth() || numWidth > cellWidth - 2 )
      {
        overflow = true;
      }
    }
    catch( Exception e )
    {
      Logger2.error( "Could not get progress tracker overlay data: " + e.getLocalizedMessage() );
      overflow = false;
    }
  }

  public final void updateCurrentX()
  {
    try
    {
      // On the first step with cells narrower than the bar, centring would push the bar left of x
      // 0, so it is pinned at 0.
      if( currentStep == 0 && cellWidth < STEP_WIDTH )
      {
        currentX = 0;
      }
      else
      {
        currentX = cellBounds.get( currentStep )
                             .centerX() - STEP_WIDTH / 2;
      }
    }
    catch( Exception e )
    {
      Logger2.error( e.getMessage() );
    }
  }

  /**
   * Order matters: cellWidth feeds updateOverflow, and both feed layoutCells. Integer division
   * truncates the width; for example (1080 - 150 - 0) / 7 = 132. A stepCount of 0 throws, and the
   * exception is logged without a layout.
   */
  public final void refresh()
  {
    try
    {
      hidden = false;
      cellWidth = ( getScreenWidth() - BUTTON_WIDTH - buttonInset * 2 ) / stepCount;
      updateOverflow();
      layoutCells();

      if( lastStep == -1 )
      {
        lastStep = currentStep;
      }

      // Only a step change animates; an unchanged step just recolours and repositions the bar
      // immediately.
      if( lastStep != currentStep )
      {
        startAnimation();
        lastStep = currentStep;
      }
      else
      {
        setCurrentStepColor( currentPaint );
        updateCurrentX();
      }
    }
    catch( Exception e )
    {
      Logger2.error( "Could not update progress tracker view: " + e.getLocalizedMessage() );
    }
  }

  public final void initCellPaint()
  {
    cellPaint = new Paint();
    cellPaint.setStyle( Paint.Style.FILL );
    cellPaint.setAntiAlias( true );
    cellPaint.setStrokeWidth( 1 );
  }

  public final void initCurrentPaint()
  {
    currentPaint = new Paint();
    currentPaint.setStyle( Paint.Style.FILL );
    currentPaint.setAntiAlias( true );
    currentPaint.setStrokeWidth( 1 );
    currentPaint.setColor( Color.parseColor( SdkTheme.stepHighlightColor ) );
  }

  public final void initBarPaint()
  {
    barPaint = new Paint();
    barPaint.setStyle( Paint.Style.FILL );
    barPaint.setAntiAlias( true );
    barPaint.setStrokeWidth( 1 );
    barPaint.setColor( Color.parseColor( SdkTheme.stepHighlightColor ) );

    // This shadow is replaced by the smaller one drawPointer sets each frame.
    setShadow( barPaint, 5f, 0f, 0f );
  }

  public final void initSeparatorPaint()
  {
    separatorPaint = new Paint();
    separatorPaint.setColor( Color.parseColor( SdkTheme.separatorColor ) );
    separatorPaint.setStyle( Paint.Style.STROKE );
    separatorPaint.setStrokeWidth( 1 );
  }

  public final void initTextPaints()
  {
    // Centre alignment lets callers pass a cell's midpoint as the text x coordinate.
    textPaint = new Paint();
    textPaint.setColor( Color.parseColor( SdkTheme.separatorColor ) );
    textPaint.setStyle( Paint.Style.FILL );
    textPaint.setTextSize( TEXT_SIZE );
    textPaint.setTextAlign( Paint.Align.CENTER );

    // completedPaint and pendingPaint are recoloured in drawCells before use, so these initial
    // colours only apply until the first draw.
    completedPaint = new Paint();
    completedPaint.setColor( Color.parseColor( SdkTheme.stepHighlightColor ) );
    completedPaint.setStyle( Paint.Style.FILL );
    completedPaint.setTextSize( TEXT_SIZE );
    completedPaint.setTextAlign( Paint.Align.CENTER );

    pendingPaint = new Paint();
    pendingPaint.setColor( Color.parseColor( SdkTheme.stepHighlightColor ) );
    pendingPaint.setStyle( Paint.Style.FILL );
    pendingPaint.setTextSize( TEXT_SIZE );
    pendingPaint.setTextAlign( Paint.Align.CENTER );

    pointerPaint = new Paint();
    pointerPaint.setColor( Color.parseColor( SdkTheme.automatedMarkerColor ) );
    pointerPaint.setStyle( Paint.Style.FILL );
  }

  public final void initPaints()
  {
    initCellPaint();
    initBarPaint();
    initCurrentPaint();
    initSeparatorPaint();
    initTextPaints();
  }

  /**
   * Paints must exist before any draw; icon loads complete later through the holders, and reset
   * sets the sentinels that the first refresh relies on.
   */
  public final void init()
  {
    initPaints();

    // close icons are loaded asynchronously into their holders
    ImageTarget<BitmapHolder> smallIconListener = new ImageTarget<BitmapHolder>( closeIconSmall )
    {
      @Override
      public void onBitmapLoaded( Bitmap bitmap )
      {
        BitmapHolder holder = getTarget();
        if( holder != null )
        {
          holder.setBitmap( bitmap );
        }
      }
    };
    ImageCache.getInstance().loadImage( ImageResources.closeXIcon, smallIconListener );

    ImageTarget<BitmapHolder> largeIconListener = new ImageTarget<BitmapHolder>( closeIconLarge )
    {
      @Override
      public void onBitmapLoaded( Bitmap bitmap )
      {
        BitmapHolder holder = getTarget();
        if( holder != null )
        {
          holder.setBitmap( bitmap );
        }
      }
    };
    ImageCache.getInstance().loadImage( ImageResources.closeIcon, largeIconListener );

    top = 0;
    // Separator ticks start 5dp below the row top, so with SEPARATOR_HEIGHT 10dp they stay within
    // the 20dp row.
    separatorTop = ViewUtils2.dpToPx( 5 ) + top;
    reset();
  }

  /**
   * Switches between docked (no inset, tab expanded, no overlay) and inset (20dp margins,
   * collapsed, first-cell overlay), then lays out again from the new left edge.
   */
  public void toggleButton()
  {
    if( buttonInset == 0 )
    {
      buttonInset = ViewUtils2.dpToPx( 20 );
      expanded = false;
      overlayShown = true;
    }
    else
    {
      buttonInset = 0;
      expanded = true;
      overlayShown = false;
    }
    cellX = buttonInset;
    refresh();
    invalidate();
  }

  /**
   * The expanded tab hangs EXPANDED_HEIGHT below the row, so the bottom bound includes it only in
   * that mode.
   */
  public int getEndY()
  {
    return top + ( expanded ? ROW_HEIGHT + EXPANDED_HEIGHT : ROW_HEIGHT );
  }

  public int getStartY()
  {
    return top;
  }

  /**
   * Horizontal bounds of the close button, matching the rectangle drawCloseButton draws.
   */
  public int getStartX()
  {
    return getScreenWidth() - buttonInset - BUTTON_WIDTH;
  }

  public int getEndX()
  {
    return getScreenWidth() - buttonInset;
  }
}
