package abbi.io.abbisdk;

public class TripleString {
    public String first;
    public String second;
    public String third;

    public String getThird() {
        return first;
    }

    public void setThird(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return third;
    }

    public void setFirst(String first) {
        this.third = first;
    }

}
