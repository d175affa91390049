/*
 * Model object with an id, a type and a links holder. getType prefers the type field, then the
 * class's TypeName annotation, then the first TypeNames value, and otherwise returns an empty
 * string. equals uses reflection to compare every declared field, including inherited ones up to
 * but not including Object.
 */
package o;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Word
{
	@Key
	public String id;

	@Attribute
	public String type;

	@Attribute
	public boolean hasAttributes;

	private WordLinks links;

	public String getId()
	{
		return this.id;
	}

	public String getType()
	{
		if (this.type != null)
		{
			return this.type;
		}
		if (this.getClass().getAnnotation(TypeName.class) != null)
		{
			return this.getClass().getAnnotation(TypeName.class).value();
		}
		else if (this.type == null && this.getClass().getAnnotation(TypeNames.class) != null && this.getClass().getAnnotation(TypeNames.class).value() != null && this.getClass().getAnnotation(TypeNames.class).value().length > 0)
		{
			return this.getClass().getAnnotation(TypeNames.class).value()[0];
		}
		else
		{
			return "";
		}
	}

	public void setLinks(final WordLinks links)
	{
		this.links = links;
	}

	/**
	 * checks for object equality by evaluating all fields
	 * @param obj object to compare
	 * @return  <code>true</code> if this object is the same as the obj argument; <code>false</code> otherwise.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if(obj == null || obj.getClass() != this.getClass()) return false;
		List<Field> fields = collectFields(this.getClass());
		for (Field field : fields )
		{
			boolean originalAccessible = field.isAccessible();
			try
			{
				field.setAccessible(true);

				Object fieldContentThis = field.get(this);
				Object fieldContentOther = field.get(obj);
				// Both values null counts as a match, and exactly one null is a mismatch, so the
				// equals call below only runs on a non-null value.
				if(fieldContentThis == null && fieldContentOther == null) continue;
				if((fieldContentThis != null && fieldContentOther == null) || (fieldContentThis == null && fieldContentOther != null)) return false;
				if(!field.get(this).equals(field.get(obj))) return false;
			}
			catch (Exception e)
			{
				// A field that cannot be read is logged and skipped, so it never makes the objects
				// unequal.
				e.printStackTrace();
			}
			finally
			{
				// Restores the field's prior accessibility even when the try block returns false.
				field.setAccessible(originalAccessible);
			}
		}

		return true;
	}

	private static List<Field> collectFields(Class<?> type)
	{
		List<Field> fields = new ArrayList<>();
		fields.addAll(Arrays.asList(type.getDeclaredFields()));

		// Recursion stops before Object, so its fields are never compared; superclass fields are
		// appended after the subclass's own.
		if (type.getSuperclass() != null && !type.getSuperclass().getName().equals(Object.class.getName()))
		{
			fields.addAll(collectFields(type.getSuperclass()));
		}

		return fields;
	}

}
