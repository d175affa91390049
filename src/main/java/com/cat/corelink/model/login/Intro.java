/*
 * Groups an image id with title and description ids, all passed in through the constructor.
 */
package com.cat.corelink.model.login;

public class Intro {
    public int imageID;
    public String titleID;
    public String descriptionID;

    public Intro(int imageID, String titleID, String descriptionID){
        this.imageID = imageID;
        this.titleID = titleID;
        this.descriptionID = descriptionID;
    }
}
