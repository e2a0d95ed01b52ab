/*
 * Wraps the base request builder so that setters can be chained from a GlideRequestBuilder. Each
 * overridden setter calls the base implementation and returns this. A second set of short aliases
 * (dontAnimate, placeholder, error, transform, decoder, load) does the same but is typed as
 * GlideRequestBuilder<ModelType>, so chained calls keep the subclass type. The constructor fixes
 * the resource class to LoadedDrawable, and into hands the configured request to the base class
 * for an ImageView.
 */
package app.core;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideRequestBuilder<ModelType> extends BaseRequestBuilder<ModelType, DataSource2, DecodedResource, LoadedDrawable> {
    @Override
    public Object clone() {
        // The cast throws ClassCastException at run time unless copy returns a
        // GlideRequestBuilder.
        return (GlideRequestBuilder) super.copy();
    }

    /**
     * The overrides in this group return the base type, so chaining after them loses the
     * GlideRequestBuilder type; the aliases further down keep it.
     */
    @Override
    public final BaseRequestBuilder disableAnimation() {
        super.disableAnimation();
        return this;
    }

    @Override
    public final BaseRequestBuilder setError(int resourceId) {
        super.setError(resourceId);
        return this;
    }

    @Override
    public final BaseRequestBuilder setPlaceholder(int resourceId) {
        super.setPlaceholder(resourceId);
        return this;
    }

    @Override
    public final BaseRequestBuilder setModel(ModelType model) {
        super.setModel(model);
        return this;
    }

    @Override
    public final BaseRequestBuilder setLoadOption(LoadOption option) {
        super.setLoadOption(option);
        return this;
    }

    @Override
    public final BaseRequestBuilder setSignature(LoadSignature signature) {
        super.setSignature(signature);
        return this;
    }

    @Override
    public final BaseRequestBuilder applyEffects(ImageEffect[] imageEffects) {
        super.applyEffects(imageEffects);
        return this;
    }

    @Override
    public final BaseRequestBuilder setSize(int width, int height) {
        super.setSize(width, height);
        return this;
    }

    @Override
    public final BaseRequestBuilder setPriority(LoadPriority priority) {
        super.setPriority(priority);
        return this;
    }

    @Override
    public final BaseRequestBuilder setDecoder(DecoderConfig decoderConfig) {
        super.setDecoder(decoderConfig);
        return this;
    }

    @Override
    public final BaseRequestBuilder setTransform(ImageTransform transformation) {
        super.setTransform(transformation);
        return this;
    }

    @Override
    public final BaseRequestBuilder setFlag(boolean enabled) {
        super.setFlag(enabled);
        return this;
    }

    GlideRequestBuilder(Context context, Class<ModelType> cls, ModelLoaderFactory2<ModelType, DataSource2, DecodedResource, LoadedDrawable> streamModelLoader, Glide glide, RequestMonitor requestTracker, LifecycleHook lifecycle) {
        super(context, cls, streamModelLoader, LoadedDrawable.class, glide, requestTracker, lifecycle);
        // A fresh TargetHolder is created for each builder, after the base constructor has already
        // run.
        this.targetHolder = new TargetHolder<>();
    }

    public final GlideRequestBuilder<ModelType> dontAnimate() {
        super.disableAnimation();
        return this;
    }

    public final GlideRequestBuilder<ModelType> placeholder(int resourceId) {
        super.setPlaceholder(resourceId);
        return this;
    }

    public final GlideRequestBuilder<ModelType> error(int resourceId) {
        super.setError(resourceId);
        return this;
    }

    public final GlideRequestBuilder<ModelType> transform(ImageTransform transformation) {
        super.setTransform(transformation);
        return this;
    }

    /**
     * Always requests a fixed 500 by 500 size through the base setSize.
     */
    public final GlideRequestBuilder<ModelType> resizeDefault() {
        super.setSize(500, 500);
        return this;
    }

    public final GlideRequestBuilder<ModelType> decoder(DecoderConfig decoderConfig) {
        super.setDecoder(decoderConfig);
        return this;
    }

    public final GlideRequestBuilder<ModelType> load(ModelType modelType) {
        super.setModel(modelType);
        return this;
    }

    @Override
    public final ImageTarget<LoadedDrawable> into(ImageView view) {
        return super.into(view);
    }

    /**
     * Wraps the single centerCrop effect in a one-element array because applyEffects takes an
     * array; applyFitCenter below works the same way with fitCenter.
     */
    @Override
    final void applyCenterCrop() {
        super.applyEffects(new ImageEffect[]{effects.centerCrop});
    }

    @Override
    final void applyFitCenter() {
        super.applyEffects(new ImageEffect[]{effects.fitCenter});
    }
}
