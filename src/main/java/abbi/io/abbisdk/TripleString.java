/*
 * A mutable holder for three strings with plain getters and setters; nothing links or checks the
 * values.
 */
package abbi.io.abbisdk;

public class TripleString {
    public String third;
    public String second;
    public String first;

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

}
