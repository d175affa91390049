/*
 * Draws a flow chart behind the cells of a RecyclerView. For each visible child it reads the
 * attached cell or marker object and strokes lines, arcs and short stubs in the spacing that
 * getItemOffsets reserves around each item. When built with a title, it also lays out a prompt, a
 * revision label, the title value and a "YES" tag, and paints them above markers whose position y
 * is 1. If any visible marker reports itself hidden, a half-transparent wash is painted over the
 * whole canvas after all connectors.
 */
package abbi.io.abbisdk;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WalkThruDecoration extends RecyclerView.ItemDecoration {
    /**
     * Unit for all geometry. It is the bottom offset between items and twice the side offset, so
     * lines drawn margin/2 below an item run through the middle of the gap beneath it.
     */
    public int margin = ViewUtils2.dpToPx(16);

    public Paint linePaint;
    public Paint fillPaint;

    /**
     * Height within a cell at which horizontal connectors run.
     */
    public int verticalOffset;
    /**
     * Distance above a y == 1 marker's top at which drawLayouts places the labels.
     */
    public int labelOffset = ViewUtils2.dpToPx(72);

    /**
     * Fixed at construction; setTitle does not change it, so labels appear only if the constructor
     * received a non-null title.
     */
    public boolean hasTitle;
    public StaticLayout titleLayout, revisionLayout, valueLayout, confirmLayout;


    public WalkThruDecoration(String title) {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#ff9634"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ViewUtils2.dpToPx(1));

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#fafafa"));
        // Alpha 127 out of 255 makes the wash roughly half opaque.
        fillPaint.setAlpha(127);
        fillPaint.setStyle(Paint.Style.FILL);

        verticalOffset = ViewUtils2.dpToPx(28);
        hasTitle = (title != null);
        if (hasTitle) {
            initLayouts(title);
        }
    }

    /**
     * Each layout is exactly as wide as its measured text so it sits on one line. The title
     * argument becomes valueLayout, while titleLayout gets a fixed prompt.
     */
    public final void initLayouts(String title) {
        TextPaint titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(ViewUtils2.dpToPx(14));
        titlePaint.setColor(Color.parseColor("#01b768"));
        titleLayout = new StaticLayout("Tap a step to edit the Walk-Thru",
                titlePaint, (int) titlePaint.measureText("Tap a step to edit the Walk-Thru"),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        TextPaint infoPaint = new TextPaint();
        infoPaint.setAntiAlias(true);
        infoPaint.setTextSize(ViewUtils2.dpToPx(11));
        infoPaint.setColor(Color.parseColor("#466482"));
        revisionLayout = new StaticLayout("REVISION ID:",
                infoPaint, (int) infoPaint.measureText("REVISION ID:"),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        TextPaint valuePaint = new TextPaint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(ViewUtils2.dpToPx(15));
        valuePaint.setColor(Color.parseColor("#202225"));
        valueLayout = new StaticLayout(title,
                valuePaint, (int) valuePaint.measureText(title),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        TextPaint confirmPaint = new TextPaint();
        confirmPaint.setAntiAlias(true);
        confirmPaint.setTextSize(ViewUtils2.dpToPx(10));
        confirmPaint.setColor(Color.parseColor("#ff9634"));
        confirmLayout = new StaticLayout("YES",
                confirmPaint, (int) confirmPaint.measureText("YES"),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    /**
     * Despite its name, this draws only a vertical stub of length margin up from the top centre,
     * spanning the bottom gap of the item above.
     */
    public final void drawUpArrow(View view, Canvas canvas) {
        Point start = new Point((int) (view.getX() + view.getWidth() / 2), (int) view.getY());
        canvas.drawLine(start.x, start.y, start.x, start.y - margin, linePaint);
    }

    /**
     * Runs a horizontal line at verticalOffset from margin left of the view to half a margin short
     * of the centre, bends down through a quarter arc of radius margin/4, and drops to 16 dp above
     * the bottom, where YES is drawn starting 8 dp left of the centre line.
     */
    public final void drawRightConnector(View view, Canvas canvas) {
        Path path = new Path();
        path.moveTo(view.getX() - margin, view.getY() + verticalOffset);
        path.lineTo(view.getX() + (view.getWidth() >> 1) - (margin >> 1), view.getY() + verticalOffset);
        float cX = view.getX() + (view.getWidth() >> 1);
        float cY = view.getY() + verticalOffset;
        RectF rect = new RectF(cX - (margin >> 1), cY, cX, cY + (margin >> 1));
        path.arcTo(rect, -90, 90);
        path.lineTo(view.getX() + (view.getWidth() >> 1), view.getY() + view.getHeight() - ViewUtils2.dpToPx(16));
        canvas.drawPath(path, linePaint);

        // save and restore keep the translation local to the label, so later drawing uses the
        // original origin.
        canvas.save();
        canvas.translate(view.getX() + (view.getWidth() >> 1) - ViewUtils2.dpToPx(8), view.getY() + view.getHeight() - ViewUtils2.dpToPx(16));
        if (confirmLayout != null) {
            confirmLayout.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Draws a horizontal stub of length margin leftward from the left edge at verticalOffset;
     * margin equals the combined side offsets of two neighbouring items, so the stub spans the gap
     * between them.
     */
    public final void drawDownConnector(View view, Canvas canvas) {
        Point start = new Point((int) view.getX(), (int) (view.getY() + verticalOffset));
        canvas.drawLine(start.x, start.y, start.x - margin, start.y, linePaint);
    }

    /**
     * direction must not be null, since a switch on a null String throws; callers check this.
     * Unknown values draw nothing, and the compound values draw their two parts by recursion.
     */
    public final void drawConnector(View view, String direction, Canvas canvas) {

        switch (direction) {
            case "left":
                float cX = view.getX() + (view.getWidth() >> 1);
                float cY = view.getY() + view.getHeight();
                // The oval is half a margin wide and a margin tall; sweeping -90 degrees from its
                // top turns the leftward line downward, ending on the centre line a full margin
                // below the item, which is where the next item begins.
                RectF rect = new RectF(cX, cY + (margin >> 1), cX + (margin >> 1), cY + (margin >> 1) + margin);

                Path path = new Path();
                // Starts at the right edge in the middle of the gap below the item.
                path.moveTo(view.getX() + view.getWidth(), view.getY() + view.getHeight() + (margin >> 1));
                path.lineTo(cX + (margin >> 1), cY + (margin >> 1));
                path.arcTo(rect, -90, -90);
                canvas.drawPath(path, linePaint);
                break;
            case "left_horizontal":
                drawConnector(view, "left", canvas);
                drawConnector(view, "horizontal", canvas);
                break;
            case "right_horizontal":
                drawConnector(view, "right", canvas);
                drawConnector(view, "horizontal", canvas);
                break;
            case "right":
                // Curves down and left from the bottom centre through a quarter arc, then runs
                // left along the middle of the gap to margin past the left edge.
                cX = view.getX() + (view.getWidth() >> 1);
                cY = view.getY() + view.getHeight();
                rect = new RectF(cX - (margin >> 1), cY, cX, cY + (margin >> 1));
                path = new Path();
                path.moveTo(view.getX() + (view.getWidth() >> 1), view.getY() + view.getHeight());
                path.arcTo(rect, 0, 90);
                path.lineTo(view.getX() - margin, view.getY() + view.getHeight() + (margin >> 1));
                canvas.drawPath(path, linePaint);
                break;
            case "horizontal":
                // Spans the middle of the gap below the item, from margin left of the view to its
                // right edge.
                canvas.drawLine(view.getX() - margin, view.getY() + view.getHeight() + (margin >> 1),
                        view.getX() + view.getWidth(), view.getY() + view.getHeight() + (margin >> 1), linePaint);
                break;
            default:
                break;
        }
    }

    public final void drawLayouts(Canvas canvas, int width, int startY) {
        int leftOffsetX = 0;
        int textWidth = 0;
        if (titleLayout != null) {
            textWidth = (int) titleLayout.getPaint().measureText(titleLayout.getText().toString());
            // Centres the prompt. For example, width 1080 and text 600 give x 240; text wider than
            // the width is clamped to x 0.
            leftOffsetX = (width - textWidth) / 2;
            if (leftOffsetX < 0) {
                leftOffsetX = 0;
            }
            int offsetY = ViewUtils2.dpToPx(48);
            canvas.save();
            canvas.translate(leftOffsetX, startY + offsetY);
            titleLayout.draw(canvas);
            canvas.restore();
        }

        int topOffset = 0;
        if (revisionLayout != null) {
            // textWidth is replaced by the revision label's width here; if revisionLayout is null,
            // the value is offset by the prompt's width instead.
            textWidth = (int) revisionLayout.getPaint().measureText(revisionLayout.getText().toString());
            topOffset = ViewUtils2.dpToPx(10);
            canvas.save();
            canvas.translate(leftOffsetX, startY + topOffset);
            revisionLayout.draw(canvas);
            canvas.restore();
        }

        if (valueLayout != null) {
            int horizontalOffset = ViewUtils2.dpToPx(20);
            topOffset = ViewUtils2.dpToPx(8);
            canvas.save();
            // The value sits 20 dp to the right of the revision label, starting at the same x as
            // the prompt.
            canvas.translate(leftOffsetX + textWidth + horizontalOffset, startY + topOffset);
            valueLayout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Replaces only the prompt layout, sized to the new text; the other layouts and hasTitle are
     * unchanged.
     */
    public void setTitle(String title) {
        TextPaint titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(ViewUtils2.dpToPx(14));
        titlePaint.setColor(Color.parseColor("#01b768"));
        titleLayout = new StaticLayout(title,
                titlePaint, (int) titlePaint.measureText(title),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = margin;
        outRect.left = margin / 2;
        outRect.right = outRect.left;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw paints before the children, so the connectors and the wash lie
        // beneath the item views.
        super.onDraw(c, parent, state);

        boolean isDriveMode = false;
        // draw vertical and horizontal
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // OverlayButton children are drawn by orientation and then direction; Overlay children
            // by direction and position.
            if (view instanceof OverlayButton) {
                ConnectorCell adapter = ((OverlayButton) view).getCurrentObject();
                if (adapter != null) {
                    switch (adapter.getOrientation()) {
                        case "vertical":
                            // Vertical cells get a full-height centre line plus the upward stub
                            // into the gap above.
                            c.drawLine(view.getX() + (view.getWidth() >> 1), view.getY(),
                                    view.getX() + (view.getWidth() >> 1), view.getY() + view.getHeight(), linePaint);
                            drawUpArrow(view, c);
                            break;
                        case "horizontal_vertical":
                            drawRightConnector(view, c);
                            drawDownConnector(view, c);
                            break;
                        case "horizontal":
                            c.drawLine(view.getX(), view.getY() + verticalOffset, view.getX() + view.getWidth(), view.getY() + verticalOffset, linePaint);
                            drawDownConnector(view, c);
                            break;
                        default:
                            break;
                    }
                    if (adapter.getDirection() != null) {
                        drawConnector(view, adapter.getDirection(), c);
                    }
                }
            } else if (view instanceof Overlay) {
                MapMarker adapter = ((Overlay) view).getCurrentObject();
                if (adapter != null) {
                    if (adapter.getDirection() != null) {
                        drawConnector(view, adapter.getDirection(), c);
                    }
                    // Labels are drawn only above a marker at y 1, and only when a title was
                    // given, starting labelOffset above the marker's top.
                    if (adapter.getPosition() != null && adapter.getPosition().y == 1 && hasTitle) {
                        drawLayouts(c, parent.getWidth(), (int) ((Overlay) view).getY() - labelOffset);
                    }
                    // One hidden marker turns the wash on; it is painted after the loop so it
                    // covers every connector drawn here.
                    if (adapter.isHidden()) {
                        isDriveMode = true;
                    }
                    // Markers not at y 1 get the upward stub that joins them to the item above.
                    if (adapter.getPosition().y != 1) {
                        drawUpArrow(view, c);
                    }
                }
            }
        }

        if (isDriveMode) {
            // Covers the full canvas bounds, not only the area of the children.
            c.drawRect(new Rect(0, 0, c.getWidth(), c.getHeight()), fillPaint);
        }
    }
}
