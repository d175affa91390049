/*
 * Serializable company record: id, name, email, phone and string creation and update timestamps.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
    public String id;
    public String name;
    public String email;
    public String phone;
    public String created_at;
    public String updated_at;
}
