// Stand-in for SpongePowered Mixin's CallbackInfoReturnable.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) { super(name, cancellable); }
    /**
     * Throws IllegalStateException via cancel, unlike Mixin's CancellationException.
     */
    public void setReturnValue(R value) { cancel(); returnValue = value; }
    public R getReturnValue() { return returnValue; }
}
