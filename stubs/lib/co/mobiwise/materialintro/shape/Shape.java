// Replacement written for this project of MaterialIntroView's Shape: the type of a field the app declares and never uses; no member is called.
package co.mobiwise.materialintro.shape;

public abstract class Shape {
}
