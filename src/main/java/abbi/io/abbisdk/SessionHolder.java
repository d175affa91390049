/*
 * A screen event that carries the ViewElement page given at construction.
 */
package abbi.io.abbisdk;

public class SessionHolder extends ScreenEvent {


    public ViewElement page;


    public SessionHolder(ViewElement page){
        this.page = page;
    }


    public ViewElement getPage() {
        return page;
    }
}
