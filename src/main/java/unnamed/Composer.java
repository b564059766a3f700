/*
 * Stands for androidx.compose.runtime.Composer as the decompiled facade code sees it: the top of the
 * one chain of composer classes (Composer <- ComposerEngine <- ComposerImpl <- ComposeScopeImpl <-
 * Composeur <- Compositeur <- ql1). The object is an adapter around the real composer: every method
 * of the real interface hands on to it, the facade spellings call those, and the fields that the
 * callers read (inserting, compoundKeyHash and, further down, their other spellings) are set again
 * after each call. ql1.of wraps a real composer; ql1.real unwraps one.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CancellationHandle;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.tooling.CompositionData;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Adapter over the real composer: each method hands on to reel, and each call that opens, closes,
 * skips or inserts groups, nodes, defaults, providers or movable content runs synchroniser
 * afterwards, so the public fields hold the state after the last such call. Calls that only read
 * or record, such as changed, rememberedValue, consume, apply and sourceInformation, leave the
 * fields as they were. Subclasses add spellings and override synchroniser to fill further fields.
 */
public abstract class Composer implements androidx.compose.runtime.Composer, ActiveComposer, ComposeHandle,
        ComposeHandleImpl, ComposeScope, ComposerRuntime, xe0 {
    /** The real composer of the composition. */
    protected final androidx.compose.runtime.Composer reel;

    /** Composer.inserting, as it was after the last call. */
    public boolean inserting;
    /** Composer.compositeKeyHashCode (currentCompositeKeyHashCode), as it was after the last call. */
    public long compoundKeyHash;

    /**
     * The real composer must not be null: synchroniser reads it at once, so a null reel fails here
     * with a NullPointerException rather than on a later call.
     */
    protected Composer(androidx.compose.runtime.Composer reel) {
        this.reel = reel;
        // This call is virtual, so an override in a subclass runs before that subclass's
        // constructor body and field initializers; Composeur depends on its fields having no
        // initializers for the values copied here to survive.
        synchroniser();
    }

    /** Copies the state read as fields from the real composer. */
    protected void synchroniser() {
        inserting = reel.getInserting();
        // This is the long composite key hash, not the int from getCompoundKeyHash, whatever the
        // field's name suggests.
        compoundKeyHash = reel.getCompositeKeyHashCode();
    }

    // ---- facade spellings of this name ----

    /** shouldExecute with the arguments in the order of the compiled calls: (changed & 1, parametersChanged). */
    public boolean shouldExecute(int forceBit, boolean parametresChanges) {
        // Swaps the arguments into the real method's order, for example shouldExecute(1, false)
        // becomes reel.shouldExecute(false, 1). The two overloads differ only in parameter order,
        // so Java picks this one whenever the int comes first.
        return reel.shouldExecute(parametresChanges, forceBit);
    }

    /**
     * Calls the primitive overload of changed, so the value is compared as a boolean rather than
     * boxed into changed(Object); changedFloat, changedInt and changedLong do the same for their
     * own types.
     */
    public boolean changedBoolean(boolean value) {
        return changed(value);
    }

    public boolean changedFloat(float value) {
        return changed(value);
    }

    public boolean changedInt(int value) {
        return changed(value);
    }

    public boolean changedLong(long value) {
        return changed(value);
    }

    /** The private ComposerImpl.end(isNode): endNode when true, endReplaceGroup when false. */
    public void endGroup(boolean isNode) {
        // There is no resync here because endNode and endReplaceGroup each call synchroniser
        // themselves.
        if (isNode) {
            endNode();
        } else {
            endReplaceGroup();
        }
    }

    public boolean defaultsInvalid() {
        return getDefaultsInvalid();
    }

    /**
     * Goes through getCurrentCompositionLocalMapReel, so reading the map also refreshes the
     * mirrored fields.
     */
    public CompositionRef currentLocals() {
        return new z83(getCurrentCompositionLocalMapReel());
    }

    /** The real composer's map, unwrapped. */
    protected androidx.compose.runtime.CompositionLocalMap getCurrentCompositionLocalMapReel() {
        androidx.compose.runtime.CompositionLocalMap map = reel.getCurrentCompositionLocalMap();
        // Refreshes the mirrored fields even though reading the map moves no group; every map
        // getter in the chain comes through here.
        synchroniser();
        return map;
    }

    /** consume of a local held under a facade name. */
    @Override
    public Object consume(CompositionLocalKey key) {
        // Unwraps the key to the real local it holds. Consume moves no group, so there is no
        // resync.
        return reel.consume(key.reel);
    }

    @Override
    public Object consume(r21 key) {
        return reel.consume(key.reel);
    }

    public boolean shouldRun(int forceBit, boolean parametresChanges) {
        return shouldExecute(forceBit, parametresChanges);
    }

    public void skipGroup() {
        skipToGroupEnd();
    }

    /**
     * endRestartGroup: null when the group needs no restart, else the scope whose block field the
     * caller sets afterwards; the real scope calls that block, with this adapter around its composer.
     */
    @Override
    public ScopeUpdate endRestartGroup() {
        // The resync comes before the null check, so the fields are updated whether or not the
        // group needs a restart.
        ScopeUpdateScope scope = reel.endRestartGroup();
        synchroniser();
        if (scope == null) {
            return null;
        }
        wj3 portee = new wj3();
        // The real scope is given portee.aAppeler(), and the same portee is returned to the
        // caller. ComposerImpl and Composeur cast this result to RecomposeScope and Scope, so it
        // has to be of those types too.
        scope.updateScope(portee.aAppeler());
        return portee;
    }

    /** The real composer, which a real composable then goes on with (callers of the facade ignore it). */
    @Override
    public androidx.compose.runtime.Composer startRestartGroup(int key) {
        // Returns the real composer, not this adapter, so code that continues with the result
        // bypasses the mirrored fields.
        androidx.compose.runtime.Composer resultat = reel.startRestartGroup(key);
        synchroniser();
        return resultat;
    }

    // ---- androidx.compose.runtime.Composer, handed on ----

    @Override
    public Applier<?> getApplier() {
        return reel.getApplier();
    }

    @Override
    public boolean getInserting() {
        // This is the live value from the real composer; the inserting field only holds the value
        // as of the last synchronised call.
        return reel.getInserting();
    }

    @Override
    public boolean getSkipping() {
        return reel.getSkipping();
    }

    @Override
    public boolean getDefaultsInvalid() {
        return reel.getDefaultsInvalid();
    }

    @Override
    public androidx.compose.runtime.RecomposeScope getRecomposeScope() {
        return reel.getRecomposeScope();
    }

    @Override
    public Object getRecomposeScopeIdentity() {
        return reel.getRecomposeScopeIdentity();
    }

    @Override
    public int getCompoundKeyHash() {
        // Hands on the int hash; the compoundKeyHash field mirrors the long
        // getCompositeKeyHashCode instead.
        return reel.getCompoundKeyHash();
    }

    @Override
    public long getCompositeKeyHashCode() {
        return reel.getCompositeKeyHashCode();
    }

    @Override
    public void startReplaceableGroup(int key) {
        // Entering or leaving a group changes the composite key hash and may change inserting, so
        // every group start and end below resyncs.
        reel.startReplaceableGroup(key);
        synchroniser();
    }

    @Override
    public void endReplaceableGroup() {
        reel.endReplaceableGroup();
        synchroniser();
    }

    @Override
    public void startReplaceGroup(int key) {
        reel.startReplaceGroup(key);
        synchroniser();
    }

    @Override
    public void endReplaceGroup() {
        reel.endReplaceGroup();
        synchroniser();
    }

    @Override
    public void startMovableGroup(int key, Object dataKey) {
        reel.startMovableGroup(key, dataKey);
        synchroniser();
    }

    @Override
    public void endMovableGroup() {
        reel.endMovableGroup();
        synchroniser();
    }

    @Override
    public void startDefaults() {
        reel.startDefaults();
        synchroniser();
    }

    @Override
    public void endDefaults() {
        reel.endDefaults();
        synchroniser();
    }

    @Override
    public void insertMovableContent(MovableContent<?> value, Object parameter) {
        reel.insertMovableContent(value, parameter);
        synchroniser();
    }

    @Override
    public void insertMovableContentReferences(
            List<Pair<MovableContentStateReference, MovableContentStateReference>> references) {
        reel.insertMovableContentReferences(references);
        synchroniser();
    }

    @Override
    public void sourceInformation(String sourceInformation) {
        // Source information only annotates the slot table, so these three methods skip the
        // resync.
        reel.sourceInformation(sourceInformation);
    }

    @Override
    public void sourceInformationMarkerStart(int key, String sourceInformation) {
        reel.sourceInformationMarkerStart(key, sourceInformation);
    }

    @Override
    public void sourceInformationMarkerEnd() {
        reel.sourceInformationMarkerEnd();
    }

    @Override
    public void skipToGroupEnd() {
        // Skipping jumps to the end of the current group, so the fields that depend on position
        // are refreshed.
        reel.skipToGroupEnd();
        synchroniser();
    }

    @Override
    public void deactivateToEndGroup(boolean changed) {
        reel.deactivateToEndGroup(changed);
        synchroniser();
    }

    @Override
    public void skipCurrentGroup() {
        reel.skipCurrentGroup();
        synchroniser();
    }

    @Override
    public void startNode() {
        // Starting, creating, reusing and ending nodes all resync, the same way group calls do.
        reel.startNode();
        synchroniser();
    }

    @Override
    public void startReusableNode() {
        reel.startReusableNode();
        synchroniser();
    }

    @Override
    public <T> void createNode(Function0<? extends T> factory) {
        reel.createNode(factory);
        synchroniser();
    }

    @Override
    public void useNode() {
        reel.useNode();
        synchroniser();
    }

    @Override
    public void endNode() {
        reel.endNode();
        synchroniser();
    }

    @Override
    public void startReusableGroup(int key, Object dataKey) {
        reel.startReusableGroup(key, dataKey);
        synchroniser();
    }

    @Override
    public void endReusableGroup() {
        reel.endReusableGroup();
        synchroniser();
    }

    @Override
    public void disableReusing() {
        // Switching reuse on or off changes no group position, so these two methods do not resync.
        reel.disableReusing();
    }

    @Override
    public void enableReusing() {
        reel.enableReusing();
    }

    @Override
    public int getCurrentMarker() {
        return reel.getCurrentMarker();
    }

    @Override
    public void endToMarker(int marker) {
        // endToMarker can close several groups in one call; the single resync afterwards reflects
        // the final position.
        reel.endToMarker(marker);
        synchroniser();
    }

    @Override
    public <V, T> void apply(V value, Function2<? super T, ? super V, kotlin.Unit> block) {
        // apply records a change for the current node and moves no group, so there is no resync.
        reel.apply(value, block);
    }

    @Override
    public Object joinKey(Object left, Object right) {
        return reel.joinKey(left, right);
    }

    @Override
    public Object rememberedValue() {
        // Returns Composer.Companion.getEmpty() for a slot never written.
        // ComposableLambda.remember compares the result with == against that object, so the value
        // is handed on unchanged.
        return reel.rememberedValue();
    }

    @Override
    public void updateRememberedValue(Object value) {
        reel.updateRememberedValue(value);
    }

    @Override
    public boolean changed(Object value) {
        // The changed overloads read and update a slot without moving the group, so none of them
        // resyncs.
        return reel.changed(value);
    }

    @Override
    public boolean changed(boolean value) {
        return reel.changed(value);
    }

    @Override
    public boolean changed(char value) {
        return reel.changed(value);
    }

    @Override
    public boolean changed(byte value) {
        return reel.changed(value);
    }

    @Override
    public boolean changed(short value) {
        return reel.changed(value);
    }

    @Override
    public boolean changed(int value) {
        return reel.changed(value);
    }

    @Override
    public boolean changed(float value) {
        return reel.changed(value);
    }

    @Override
    public boolean changed(long value) {
        return reel.changed(value);
    }

    @Override
    public boolean changed(double value) {
        return reel.changed(value);
    }

    @Override
    public boolean changedInstance(Object value) {
        return reel.changedInstance(value);
    }

    @Override
    public void recordUsed(androidx.compose.runtime.RecomposeScope scope) {
        reel.recordUsed(scope);
    }

    @Override
    public boolean shouldExecute(boolean parametersChanged, int flags) {
        // This overload takes the real argument order, with the boolean first; shouldExecute(int,
        // boolean) above swaps its arguments into this order.
        return reel.shouldExecute(parametersChanged, flags);
    }

    @Override
    public void recordSideEffect(Function0<kotlin.Unit> effect) {
        reel.recordSideEffect(effect);
    }

    @Override
    public androidx.compose.runtime.CompositionLocalMap getCurrentCompositionLocalMap() {
        // Returns the real map, and the helper resyncs along the way; ComposerImpl overrides this
        // method to return the map wrapped.
        return getCurrentCompositionLocalMapReel();
    }

    @Override
    public <T> T consume(CompositionLocal<T> key) {
        // This overload takes a real local. The CompositionLocalKey and r21 overloads unwrap their
        // keys and call reel.consume the same way.
        return reel.consume(key);
    }

    @Override
    public void startProviders(ProvidedValue<?>[] values) {
        // Providers open a group that changes the locals in scope, so both start and end resync.
        reel.startProviders(values);
        synchroniser();
    }

    @Override
    public void endProviders() {
        reel.endProviders();
        synchroniser();
    }

    @Override
    public void startProvider(ProvidedValue<?> value) {
        reel.startProvider(value);
        synchroniser();
    }

    @Override
    public void endProvider() {
        reel.endProvider();
        synchroniser();
    }

    @Override
    public CompositionData getCompositionData() {
        return reel.getCompositionData();
    }

    @Override
    public void collectParameterInformation() {
        reel.collectParameterInformation();
    }

    @Override
    public CancellationHandle scheduleFrameEndCallback(Function0<kotlin.Unit> action) {
        // Hands on the action and returns the real handle; nothing is wrapped.
        return reel.scheduleFrameEndCallback(action);
    }

    @Override
    public CompositionContext buildContext() {
        return reel.buildContext();
    }

    @Override
    public CoroutineContext getApplyCoroutineContext() {
        return reel.getApplyCoroutineContext();
    }

    @Override
    public ControlledComposition getComposition() {
        return reel.getComposition();
    }

    @Override
    public void disableSourceInformation() {
        reel.disableSourceInformation();
    }
}
