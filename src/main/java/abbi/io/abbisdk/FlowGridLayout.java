package abbi.io.abbisdk;

import android.graphics.Point;

import abbi.io.abbisdk.model.PromotionStep;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lays out a flow of promotion steps as a grid of cells indexed [column][row]. Each step becomes a
 * MapMarker and every other cell a connector cell. When placing, a step with a next id goes
 * straight down and its branches are ignored. Otherwise "no" goes down and "yes" goes right.
 */
public class FlowGridLayout {
    public GridCell[][] cells;
    public int rows;
    public int columns;
    public Integer[][] idGrid; // node ids by position, only used while laying out
    public int nodeCount;
    public HashMap<Integer, Point> nodePositions;
    
    public FlowGridLayout(HashMap<Integer, PromotionStep> flow, Integer triggerId, int touchpointId, boolean isSurveryQuestion){
        try{
            this.nodePositions = new HashMap<Integer, Point>();
            this.nodeCount = flow.size();
            
            //Phase 1: Pre-order Positions (V -> No -> Yes)
            //Initialize the id grid
            idGrid = new Integer[nodeCount][nodeCount];
            // The trigger step is the root, at column 0, row 0.
            placeNode(flow, triggerId, 0, 0);

            //Phase 2: Shift nodes right over their children
            layoutNodes(flow);

            idGrid = null; // the id grid is only needed while laying out
            
            //Phase 3: Dimension Calculations
            int maxHorizontalAll = 0, maxVerticalAll = 0;
            // Starts at -1 so that, with no type 5 step, it never equals the rightmost column (at
            // least 0) and no column is added.
            int maxHorizontal5 = -1;

            Iterator<Integer> it = nodePositions.keySet().iterator();
            while (it.hasNext()) {
                Integer key = it.next();
                Point p = nodePositions.get(key);
                // These are the points stored in nodePositions, so the shift changes them in
                // place. From here on positions index cells directly, the trigger step sits at (0,
                // 1), and every step has a row above it for the connectors drawn at y - 1.
                if (p != null) {
                    p.y++; // shift every node down by one row
                    if (p.x > maxHorizontalAll) maxHorizontalAll = p.x;
                    if (p.y > maxVerticalAll) maxVerticalAll = p.y;
            
                    PromotionStep step = flow.get(key);
                    if (step != null && step.getStepType() == 5) {
                        if (p.x > maxHorizontal5) maxHorizontal5 = p.x;
                    }
                }
            }

            //Final Grid Dimensions
            // If the rightmost node is of type 5, one more column is added
            if (maxHorizontal5 == maxHorizontalAll) maxHorizontalAll++;
            
            // Sizes are the largest index plus one, e.g. a rightmost x of 3 and a lowest y of 4
            // give 4 columns and 5 rows.
            this.columns = maxHorizontalAll + 1;
            this.rows = maxVerticalAll + 1;
        
            //Phase 4: Cells Placement
            cells = new GridCell[columns][rows];
            
            Iterator<Integer> it2 = nodePositions.keySet().iterator();
            while (it2.hasNext()) {
                Integer key = it2.next();
                PromotionStep vertex = flow.get(key);
                Point p = nodePositions.get(key);
                
                if(vertex != null && p!= null){
                    // Only type 7 steps take text and value from their CTA. Others use the step
                    // text, and a null text becomes empty.
                    CtaData ctaData = vertex.getStepType() == 7? new CtaData(vertex.getActionData()) :  null;
                    String ctaText = ctaData==null? vertex.getDisplayText() :ctaData.getText();
                    ctaText = ctaText==null ? "" : ctaText;
                 
                    // The flag is true only at (0, 1), where the shift put the trigger step.
                    MapMarker marker = new MapMarker(vertex.getStepType(),ctaText, p.x == 0 && p.y == 1, vertex.getState() > 0, p, vertex.getStepUuid(), touchpointId,vertex.isAutomated(), ctaData!=null?ctaData.getValue():null, isSurveryQuestion,vertex.isActive());
                    cells[p.x][p.y] = marker;
                }
            }
    
            // Ranks start at 1 and run row-major, top row first and left to right. getNodeIds
            // returns ids in the same order.
            int sequenceNo = 1;

            //Phase 5: Sequence and Connectors Visualization
            //Assign Sequence No only to non-null cells
            for (int row = 0; row < rows; row++){
                for (int col = 0; col < columns; col++){
            
                    // After this loop no cell is null; markers and connectors are told apart with
                    // instanceof.
                    if(cells[col][row] != null) {
                        ((MapMarker)cells[col][row]).setRank(sequenceNo);
                        sequenceNo++;
                    } else {
                        //Fill empty cells with blank connector cells
                        cells[col][row] = new ConnectorCell("blank");
                    }
                }
            }
            
            // Connectors are drawn last, over the blank cells, starting at the trigger step.
            drawConnectors(flow, triggerId);
        
        }catch (Exception e){
            // On failure the layout stays as far as it got; rows and columns may still be 0 and
            // cells null.
            Logger2.error(e.getMessage());
        }
        
    }
    
    public int getCellCount(){
        return columns * rows;
    }
    
    public final int getCellIndex(int x, int y){
        // Row-major index: with 3 columns, x 1 and y 2 give 7.
        return y*(columns)+x;
    }
    
    //Returns startY plus the number of nodes in the chain that starts at startId
    public final int countChainDepth(HashMap<Integer, PromotionStep> flow, Integer startId, int startY) {
        if (startId == null) return 0;
        
        int depth = 0;
        try{
            PromotionStep curr = flow.get(startId);
            
            while (curr != null) {
                depth++;
                
                // Stop at a node that is already placed
                if(nodePositions != null && nodePositions.containsKey(curr.getStepUuid())) {
                    // The already placed step does not belong to the new chain, so it is not
                    // counted.
                    depth--;
                    break;
                }

                if (curr.getNextStepId() != null) {
                    curr = flow.get(curr.getNextStepId());
                } else {
                    AbstractMap<Object, Integer> d = curr.getBranches();
                    if (d != null && d.get("no") != null) {
                        curr = flow.get(d.get("no"));
                    } else {
                        break; // End of branch
                    }
                }
            }
        }catch (Exception e){
            Logger2.error(e.getMessage());
        }

        return startY + depth;
    }
    
    /**
     * Finds the first column from preferredX on whose rows startY to endY
     * hold no placed node, or -1 if there is none.
     */
    public final int findFreeRow(int preferredX, int startY, int endY,  HashMap<Integer, PromotionStep> flow){
        for (int x = preferredX; x < nodeCount; x++){
            try{
                boolean isFree = true;
                
                for (int y = startY; y <= endY; y++) {
                    if (idGrid != null && idGrid[x][y] != null) {
                        isFree = false;
                        break;
                    }

                    // At the preferred column, a node in the column to the left whose
                    // branches have no "yes" entry blocks the row.
                    if (x == preferredX && x > 0 && idGrid != null && idGrid[x-1][y] != null) {
                        PromotionStep leftNode = flow.get(idGrid[x-1][y]);
                        if (leftNode != null) {
                            AbstractMap<Object, Integer> leftBranches = leftNode.getBranches();
                            if (leftBranches != null && leftBranches.get("yes") == null) {
                                isFree = false;
                                break;
                            }
                        }
                    }
                }
            
                if (isFree) return x;
                
            }catch (Exception e){
                Logger2.error(e.getMessage());
                break;
            }
        }
        
        // No free column found
        return -1;
    }
    
    /**
     * Places a node and its successors on the grid in pre-order.
     * A node that is already placed is pushed down together with its successors.
     */
    public final void placeNode(HashMap<Integer, PromotionStep> flow, Integer currentId, int preferredX, int startY){
        if (currentId == null) return;
        
        try{
            PromotionStep curr = flow.get(currentId);
            if (curr == null) return;
            
            // COLLISION PUSH: If this node is already placed,
            // push it and its successors down to startY
            if(nodePositions != null && nodePositions.get(curr.getStepUuid()) != null ){
                pushDownNode(flow, currentId, startY);
                return;
            }
            
            if(idGrid != null){
                // The id grid and nodePositions must agree; moveNode keeps them in step after
                // this.
                idGrid[preferredX][startY] = curr.getStepUuid();
            }
            if(nodePositions != null){
                nodePositions.put(curr.getStepUuid(), new Point(preferredX, startY));
            }

            if (curr.getNextStepId() != null) {
                // Linear Branch - simply go down
                placeNode(flow, curr.getNextStepId(), preferredX, startY + 1);
                
            }else{
                
                AbstractMap<Object, Integer> decisionData = curr.getBranches();
                
                if(decisionData != null){
                    
                    // Vertical "no" goes straight down
                    if(decisionData.get("no") != null) {
                        placeNode(flow, decisionData.get("no"), preferredX, startY + 1);
                    }
                    
                    // Horizontal "yes" goes right, into the first free column
                    if(decisionData.get("yes") != null) {
                        // Last row the "yes" chain will need
                        int chainEndY = countChainDepth(flow, decisionData.get("yes"), startY);
                        
                        // Search from the column right of this node
                        int yesX = findFreeRow(preferredX + 1, startY + 1, chainEndY, flow);
                        
                        placeNode(flow, decisionData.get("yes"), yesX, startY+1);
                    }
                }
            }
        }catch (Exception e){
            Logger2.error(e.getMessage());
        }
        
    }
    
    /**
     * Walks the placed nodes row by row, left to right, and shifts the node
     * above each of them to the right when it does not lead to it.
     */
    public final void layoutNodes(HashMap<Integer, PromotionStep> flow) {
        try{
            if (nodePositions == null) return;
            
            // The list holds the point objects stored at placement. moveNode stores copies, so a
            // moved node's entry here keeps its old position.
            List<Point> nodes = new ArrayList<>(nodePositions.values());

            Collections.sort(nodes, new Comparator<Object>() {
                @Override
                public int compare(Object n1, Object n2) {
                    if(n1 == null || n2 == null) return 0;
                    if (((Point)n1).y > ((Point)n2).y) {
                        return 1;
                    } else if (((Point)n1).y < ((Point)n2).y) {
                        return -1;
                    }
                    if (((Point)n1).x > ((Point)n2).x) {
                        return 1;
                    } else if (((Point)n1).x < ((Point)n2).x) {
                        return -1;
                    }
                    
                    return 0;
                }
            });


            for(Point p : nodes){
                // Nodes in the first column or the first two rows are never shifted
                if(p.x > 0 && p.y > 1) {
                    shiftNodeRight(flow, p);
                }
            }
        }catch (Exception e){
            Logger2.error(e.getMessage());
        }

    }
    
    /**
     * Compares the step at p with the step directly above it. Only a next id or a "no" link counts
     * as leading down, so a step above linked only by "yes" is moved.
     */
    public final void shiftNodeRight(HashMap<Integer, PromotionStep> flow, Point p){
        if(idGrid == null || nodePositions == null) return;
        
        if(idGrid[p.x][p.y] == null) return;
        
        Integer parentId = idGrid[p.x][p.y - 1];
        
        if(parentId == null) 
            return;

        Point parentPt = nodePositions.get(parentId);
        if (parentPt == null) 
            return;
        
        PromotionStep parentNode = flow.get(parentId);
        
        // The node above does not lead to this node: move it one column right
        if(!isParentOf(idGrid[p.x][p.y], parentNode)){
            
            Point newChildPt = new Point(parentPt.x + 1, parentPt.y);
        
            shiftNodeRight(flow, newChildPt);  // shift whatever sits at the target first
            // parentPt still holds the old position after the move, so pushUpChain looks above the
            // column the parent left.
            moveNode(parentPt, newChildPt, parentId);
            pushUpChain(flow, parentPt, parentId);
        }
    }
    
    // Shifts the chain of nodes leading to a moved node right by one column
    public final void pushUpChain(HashMap<Integer, PromotionStep> flow, Point parentPt, Integer parentId) {
        
        while(true) {
            if(idGrid == null || nodePositions == null) return;
            
            if(parentPt.y <= 0) return; // Never go above Root
            
            Integer grandId = idGrid[parentPt.x][parentPt.y - 1];
            if(grandId == null) return;
            
            PromotionStep grandNode = flow.get(grandId);
            if(grandNode == null) return;
            
            // If the node above leads to the moved node, move it too
            if(isParentOf(parentId, grandNode)) {

                Point grandPt = nodePositions.get(grandId);
                if (grandPt == null) return;
                

                // Move grandParent right by 1 to match its child
                moveNode(grandPt, new Point(grandPt.x + 1, grandPt.y), grandId);
                
                // Continue up
                parentId = grandId;
                parentPt = grandPt;
            } else {
                // The node above does not lead here, stop
            return;
            }
        }

    }
    
    /**
     * True when the next id or the "no" branch equals childId; a "yes" branch never counts. A null
     * childId never matches.
     */
    public final boolean isParentOf(Integer childId, PromotionStep potentialParent){
        if(potentialParent == null) return false;
        
        Integer linearNext = potentialParent.getNextStepId();
        if(linearNext != null && linearNext.equals(childId)) return true;
        
        Map<Object, Integer> decisionNext = potentialParent.getBranches();
        
        if(decisionNext != null){
            Integer noId = decisionNext.get("no");
            return noId != null && noId.equals(childId);
        }
        
        return false;
    }
    
    /**
     * Whatever id was at toPt is overwritten, so callers clear the target first, as shiftNodeRight
     * does by recursing into it.
     */
    public final void moveNode(Point fromPt, Point toPt, Integer nodeId) {
        if(idGrid == null || nodePositions == null) return;
        idGrid[fromPt.x][fromPt.y] = null;
        idGrid[toPt.x][toPt.y] = nodeId;
        nodePositions.put(nodeId, new Point(toPt)); // store a copy of the target point
    }
    
    /**
     * Moves an already placed node and its successors down so that the node
     * sits at newY.
     */
    public final void pushDownNode(HashMap<Integer, PromotionStep> flow, Integer currentId, int newY){
        if (currentId == null) return;
        
        try{
            PromotionStep curr = flow.get(currentId);
            if (curr == null || nodePositions == null || nodePositions.get(curr.getStepUuid()) == null) return;
            
            Point p = nodePositions.get(curr.getStepUuid());
            if(idGrid != null && newY > p.y){
                idGrid[p.x][p.y] = null; // Blank structural space left by moving
                p.y = newY;
                idGrid[p.x][p.y] = null;
            }
            
            if (curr.getNextStepId() != null) {
                pushDownNode(flow, curr.getNextStepId(), newY + 1);
        
            } else {
                AbstractMap<Object, Integer> d = curr.getBranches();
                
                if (d == null) return;
        
                if(d.get("no") != null) {
                    pushDownNode(flow, d.get("no"), newY + 1);
                }
                if (d.get("yes") != null) {
                    pushDownNode(flow, d.get("yes"), newY + 1);
                }
                
            }
        }catch (Exception e){
            Logger2.error(e.getMessage());
        }
        
    }

    /**
     * Draws depth-first from currentId, following the same links as placement. It only overwrites
     * cells, so it runs after every cell is filled; setDirection in drawHorizontalBranch relies on
     * that.
     */
    public final void drawConnectors(HashMap<Integer, PromotionStep> flow, Integer currentId) {
        try{
            if(nodePositions == null || currentId == null) return;

            PromotionStep curr = flow.get(currentId);
            Point currPt = nodePositions.get(currentId);
            if (curr == null || currPt == null) return;

            AbstractMap<Object, Integer> ifData = curr.getBranches();
            boolean childHorizontalDraw = false;
            Point connPt = null;

            Integer traverseNode = null;
            if(curr.getNextStepId() != null) {
                traverseNode = curr.getNextStepId();
            } else if(ifData != null && ifData.get("no") != null) {
                traverseNode =  ifData.get("no");
            }

            if(traverseNode != null) {
                Point traversePt = nodePositions.get(traverseNode);

                if(cells != null && traversePt != null) {
                    // A vertical run is drawn only when the child is in this column or to the left
                    // and more than one row down. A parent at y 2 and a child at y 5 fill rows 3
                    // and 4.
                    if(currPt.x >= traversePt.x && traversePt.y - currPt.y > 1){
                        for(int i = currPt.y + 1; i < traversePt.y; i++){
                            cells[currPt.x][i] = new ConnectorCell("vertical");
                        }
                    }
                }

                drawConnectors(flow, traverseNode);

                // Runs after the recursive call, so connector cells the child's subtree writes
                // anew cannot replace the direction set here.
                drawHorizontalBranch(currPt, traversePt);
            }

            if(ifData == null) return;

            //Draw the "yes" branch to the right
            if (ifData.get("yes")!= null){

                Point yesPt = nodePositions.get(ifData.get("yes"));
                if(yesPt != null && yesPt.x > currPt.x){
                    if(cells!= null){
                        // The corner sits one row above the "yes" step. Placement puts "yes" one
                        // row lower, so unless the step was pushed down this is the current row.
                        cells[yesPt.x][yesPt.y - 1] = new ConnectorCell("horizontal_vertical");

                        connPt = new Point(yesPt.x, yesPt.y - 1);

                        //Draw straight horizontal space between the parent and the column of the "yes" node
                        for(int j = currPt.x + 1; j < yesPt.x; j++){
                            cells[j][currPt.y] = new ConnectorCell("horizontal");
                        }
                    }
                    childHorizontalDraw = true;
                }

                drawConnectors(flow, ifData.get("yes"));
            }
            
            // Without a "yes" step to the right, the corner goes in the next column on this row.
            if(!childHorizontalDraw) {
                if(cells != null) {
                    cells[currPt.x + 1][currPt.y] = new ConnectorCell("horizontal_vertical");

                    connPt = new Point(currPt.x + 1, currPt.y);
                }
            }

            // Draw the vertical line from the connector down to the "yes" node
            if (cells != null && connPt != null && nodePositions.get(ifData.get("yes")) != null){
                for(int i = connPt.y + 1; i < nodePositions.get(ifData.get("yes")).y ; i++){
                    cells[connPt.x][i] = new ConnectorCell("vertical");
                }

                drawHorizontalBranch(connPt, nodePositions.get(ifData.get("yes")));
            }

        }catch (Exception e){
            Logger2.error(e.getMessage());
        }
    }

    // When toPt lies left of fromPt, marks the row above toPt from toPt's column (left) to fromPt's column (right)
    public final void drawHorizontalBranch(Point fromPt, Point toPt) {
        try{
            if(cells != null && toPt != null && fromPt != null && (toPt.x < fromPt.x)){
                cells[toPt.x][toPt.y - 1].setDirection("left");
                for(int i = toPt.x + 1; i < fromPt.x; i++){
                    cells[i][toPt.y - 1].setDirection("horizontal");
                }
                cells[fromPt.x][toPt.y - 1].setDirection("right");
            }
        }catch (Exception e){
            Logger2.error(e.getMessage());
        }
    }

    public GridCell[][] getCells(){
        return cells;
    }

    /**
     * Row-major, so position i holds the step ranked i + 1.
     */
    public List<Integer> getNodeIds(){
        List<Integer> ids = new ArrayList<>();

        for(int y = 0; y < rows; y++){
            for (int x = 0; x < columns; x++){

                if(cells!= null && cells[x][y] != null && cells[x][y] instanceof MapMarker){
                    ids.add(((MapMarker)cells[x][y]).getIndex());
                }
            }
        }

        return ids;
    }

    public int getColumnCount(){
        return columns;
    }
   
    /**
     * Returns the row-major indexes of markers whose selected or hidden flag changed. A null point
     * deselects and shows every marker. Otherwise only the marker at the point is selected and all
     * others are hidden. A marker with both flags changed appears once.
     */
    public HashSet<Integer> updateSelection(Point absSelectedPoint) {
        HashSet<Integer> ret = new HashSet<Integer>();
 
        for(int x = 0; x < columns; x++){
            for (int y = 0; y < rows; y++){
            
                if(cells!= null && cells[x][y] != null && cells[x][y] instanceof MapMarker){
            
                    boolean isSelected = ((MapMarker)cells[x][y]).isSelected();
                    boolean isHidden = ((MapMarker)cells[x][y]).isHidden();
                    
                    // The cell at the selected point is selected
                    boolean shouldSelect = false;
                    if (absSelectedPoint != null && absSelectedPoint.x == x && absSelectedPoint.y == y) {
                        shouldSelect = true;
                    }
                    
                    // With a selection, every other cell is hidden
                    boolean shouldHide = false;
                    if (absSelectedPoint != null && !(absSelectedPoint.x == x && absSelectedPoint.y == y)) {
                        shouldHide = true;
                    }
                    
                    // Collect the indexes of the cells that changed
                    if (isSelected != shouldSelect) {
                        ((MapMarker)cells[x][y]).setSelected(shouldSelect);
                        ret.add(getCellIndex(x,y));
                    }
                    
                    if (isHidden != shouldHide) {
                        ((MapMarker)cells[x][y]).setHidden(shouldHide);
                        ret.add(getCellIndex(x,y));
                    }
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Only the marker whose index equals absSelectedId is visible; a null id leaves none visible.
     */
    public void markSelected(Integer absSelectedId) {
        try{
            
            for(int x = 0; x < columns; x++){
                for (int y = 0; y < rows; y++){
            
                    if(cells!= null && cells[x][y] != null && cells[x][y] instanceof MapMarker){
                        ((MapMarker)cells[x][y]).setVisible(((MapMarker)cells[x][y]).getIndex().equals(absSelectedId));
                    }
                }
            }
        
        }catch (Exception e){
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Sets the type on every marker with that id.
     */
    public void setCellMark(Integer absId, int type) {
        try{
            for(int x = 0; x < columns; x++){
                for (int y = 0; y < rows; y++){
                    if(cells!= null && cells[x][y] != null && cells[x][y] instanceof MapMarker && (((MapMarker)cells[x][y]).getIndex().equals(absId))){
                        ((MapMarker)cells[x][y]).setType(type);
                    }
                }
            }
        }catch (Exception e){
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Positions include the constructor's one-row shift, so they index cells directly.
     */
    public Point getPosition(Integer absId) {
        return nodePositions != null ? nodePositions.get(absId) : null;
    }

    /**
     * Connector cells and points past the last column or row give null.
     */
    public MapMarker getCell(Point absPoint) {
        if(cells == null) 
            return null;
        if(absPoint == null) 
            return null;
        if(absPoint.x >= columns || absPoint.y >= rows) 
            return null;
        
        if(! (cells[absPoint.x][absPoint.y] instanceof MapMarker )) 
            return null;
    
        return (MapMarker)cells[absPoint.x][absPoint.y];
    }
}
