/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package obveren.com.parent;

public class DataBindingTriggerClass
{
}
