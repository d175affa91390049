/*
 * Holds one string, related, exposed read-only with no setter.
 */
package o;

public class RelatedItem
{
    private String related;
    
    public String getRelated() {
        return this.related;
    }
}
