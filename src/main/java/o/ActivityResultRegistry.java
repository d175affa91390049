/*
 * Routes results back to callbacks by string key: each key gets a random request code, and results
 * that arrive by code are mapped back to their key. register stores a callback and contract and
 * returns a launcher whose launch records the key in launchedKeys and calls the subclass's
 * onLaunch. dispatchResult then either calls the callback or stashes the result in pendingResults
 * or pendingIntentResults until a callback is present. The lifecycle-aware register installs the
 * callback on ON_START, removes it on ON_STOP and unregisters on ON_DESTROY. onSaveInstanceState
 * and onRestoreInstanceState carry codes, launched keys, stashed intent results and the Random
 * across recreation.
 */
package o;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class ActivityResultRegistry {
    /**
     * Source of request codes; it is saved and restored with the instance state, so a recreated
     * registry continues drawing from the same generator.
     */
    private Random random = new Random();
    /**
     * Reverse of keyToRequestCode; generateRequestCode, unregister and onRestoreInstanceState
     * update both maps, and dispatchResult uses this one to turn an incoming code into a key.
     */
    private final Map<Integer, String> requestCodeToKey = new HashMap<>();
    final Map<String, Integer> keyToRequestCode = new HashMap<>();
    /**
     * One container per key, holding the lifecycle and every observer added for that key so
     * unregister can detach all of them.
     */
    private final Map<String, LifecycleContainer> keyToLifecycle = new HashMap<>();
    /**
     * Keys launched and awaiting a result; as a list it can hold a key twice if launched twice,
     * and each remove takes out one entry.
     */
    ArrayList<String> launchedKeys = new ArrayList<>();
    /**
     * Holds a callback only while it can receive results; the lifecycle variant removes the entry
     * on ON_STOP, which makes dispatchResult stash instead of deliver.
     */
    public final transient Map<String, CallbackHolder<?>> keyToCallback = new HashMap<>();
    /**
     * Parsed outputs stashed by dispatchResult(int, O) while no callback exists; they are handed
     * over by register or on ON_START.
     */
    public final Map<String, Object> pendingResults = new HashMap<>();
    /**
     * Raw ActivityResults stashed by dispatchResult(int, int, Intent); unlike pendingResults this
     * bundle is written to the saved instance state.
     */
    public final Bundle pendingIntentResults = new Bundle();

    /**
     * Starts the request for requestCode; a result reaches the callback only when it is dispatched
     * back with this same code.
     */
    public abstract <I, O> void onLaunch(
            int requestCode,
            ResultContract<I, O> contract,
            I input,
            LaunchOptions options);

    /**
     * Registers without a lifecycle, so the callback is active at once, and any stashed results
     * for the key are delivered synchronously before returning: parsed outputs first, then raw
     * results parsed through the contract.
     */
    public final <I, O> ActivityResultLauncher<I> register(
            String key,
            ResultContract<I, O> contract,
            final ResultCallback<O> callback) {
        // Keeps the key's existing code if it already has one, so registering the same key again
        // does not change its code.
        generateRequestCode(key);
        keyToCallback.put(key, new CallbackHolder<>(callback, contract));

        if (pendingResults.containsKey(key)) {
            @SuppressWarnings("unchecked")
            final O parsedPendingResult = (O) pendingResults.get(key);
            pendingResults.remove(key);
            callback.onActivityResult(parsedPendingResult);
        }

        final ActivityResult pendingResult = pendingIntentResults.getParcelable(key);
        if (pendingResult != null) {
            pendingIntentResults.remove(key);
            callback.onActivityResult(contract.parseResult(pendingResult.getResultCode(),
                    pendingResult.getData()));
        }

        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, LaunchOptions options) {
                // The code is looked up at launch time rather than captured, so after an
                // unregister that dropped the code launch throws, and after a restore it uses the
                // restored code.
                Integer requestCode = keyToRequestCode.get(key);
                if (requestCode == null) {
                    throw new IllegalStateException("Attempting to launch an unregistered "
                            + "ActivityResultLauncher with contract " + contract + " and input "
                            + input + ". You must ensure the ActivityResultLauncher is registered "
                            + "before calling launch().");
                }

                // Recorded before onLaunch so that a result dispatched during onLaunch already
                // finds the key marked as launched.
                launchedKeys.add(key);
                onLaunch(requestCode, contract, input, options);
            }

            @Override
            public void unregister() {
                ActivityResultRegistry.this.unregister(key);
            }
        };
    }

    /**
     * Lifecycle-bound registration: the callback is not installed here but on each ON_START, and
     * it is removed again on ON_STOP.
     */
    public final <I, O> ActivityResultLauncher<I> register(
            final String key,
            final LifecycleHost lifecycleOwner,
            final ResultContract<I, O> contract,
            final ResultCallback<O> callback) {
        final ComponentLifecycle lifecycle = lifecycleOwner.getLifecycle();

        // Registration must happen while the owner is below STARTED, for example INITIALIZED or
        // CREATED; otherwise it fails before any state is touched.
        if (lifecycle.getCurrentState().isAtLeast(ComponentLifecycle.State.STARTED)) {
            throw new IllegalStateException("LifecycleOwner " + lifecycleOwner + " is "
                    + "attempting to register while current state is "
                    + lifecycle.getCurrentState() + ". LifecycleOwners must call register before "
                    + "they are STARTED.");
        }

        generateRequestCode(key);

        // Reusing an existing container lets observers from repeated registrations of the same key
        // accumulate, so unregister can remove every one of them.
        LifecycleContainer wrappedLifecycle = keyToLifecycle.get(key);
        if (wrappedLifecycle == null) {
            wrappedLifecycle = new LifecycleContainer(lifecycle);
        }

        LifecycleStateObserver observer = new LifecycleStateObserver() {
            @Override
            public void onStateChanged(
                    LifecycleHost lifecycleOwner,
                    ComponentLifecycle.Event event) {
                if (ComponentLifecycle.Event.ON_START.equals(event)) {
                    // Installs the callback first, then drains whatever was stashed while no
                    // callback was present.
                    keyToCallback.put(key, new CallbackHolder<>(callback, contract));

                    if (pendingResults.containsKey(key)) {
                        @SuppressWarnings("unchecked")
                        final O parsedPendingResult = (O) pendingResults.get(key);
                        pendingResults.remove(key);
                        callback.onActivityResult(parsedPendingResult);
                    }
                    final ActivityResult pendingResult = pendingIntentResults.getParcelable(key);
                    if (pendingResult != null) {
                        pendingIntentResults.remove(key);
                        callback.onActivityResult(
                                contract.parseResult(pendingResult.getResultCode(),
                                        pendingResult.getData()));
                    }
                } else if (ComponentLifecycle.Event.ON_STOP.equals(event)) {
                    // With the callback gone, a result that arrives while stopped is stashed by
                    // dispatchResult and delivered on the next ON_START.
                    keyToCallback.remove(key);
                } else if (ComponentLifecycle.Event.ON_DESTROY.equals(event)) {
                    unregister(key);
                }
            }
        };
        wrappedLifecycle.lifecycle.addObserver(observer);
        wrappedLifecycle.observers.add(observer);
        keyToLifecycle.put(key, wrappedLifecycle);

        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input,
                               LaunchOptions options) {
                Integer requestCode = keyToRequestCode.get(key);
                if (requestCode == null) {
                    throw new IllegalStateException("Attempting to launch an unregistered "
                            + "ActivityResultLauncher with contract " + contract + " and input "
                            + input + ". You must ensure the ActivityResultLauncher is registered "
                            + "before calling launch().");
                }

                // If onLaunch throws, the key is taken back out so it does not remain marked as
                // launched, and the exception is rethrown unchanged.
                launchedKeys.add(key);
                try {
                    onLaunch(requestCode, contract, input, options);
                } catch (Exception e) {
                    launchedKeys.remove(key);
                    throw e;
                }
            }

            @Override
            public void unregister() {
                ActivityResultRegistry.this.unregister(key);
            }
        };
    }

    /**
     * Unregisters a key. A launched key keeps its request-code mapping so that a result arriving
     * later can still be matched and stashed; otherwise both mappings are dropped. The callback,
     * the stashed results and the lifecycle observers are always removed.
     */
    public final void unregister(String key) {
        // Clean up state first
        if (!launchedKeys.contains(key)) {
            Integer rc = keyToRequestCode.remove(key);
            if (rc != null) {
                requestCodeToKey.remove(rc);
            }
        }
        keyToCallback.remove(key);
        if (pendingResults.containsKey(key)) {
            pendingResults.get(key);
            pendingResults.remove(key);
        }
        if (pendingIntentResults.containsKey(key)) {
            pendingIntentResults.getParcelable(key);
            pendingIntentResults.remove(key);
        }
        LifecycleContainer lifecycleContainer = keyToLifecycle.get(key);
        if (lifecycleContainer != null) {
            // Detaches each observer from the lifecycle it was added to before the container is
            // discarded.
            for (LifecycleStateObserver observer : lifecycleContainer.observers) {
                lifecycleContainer.lifecycle.removeObserver(observer);
            }
            lifecycleContainer.observers.clear();
            keyToLifecycle.remove(key);
        }
    }

    public final void onSaveInstanceState(Bundle outState) {
        // Codes and keys are saved as two separate lists; restore pairs them by index.
        outState.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
                new ArrayList<>(keyToRequestCode.values()));
        outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS",
                new ArrayList<>(keyToRequestCode.keySet()));
        outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS",
                new ArrayList<>(launchedKeys));
        outState.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT",
                (Bundle) pendingIntentResults.clone());
        outState.putSerializable("KEY_COMPONENT_ACTIVITY_RANDOM_OBJECT", random);
    }

    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // With a null bundle, or a bundle missing either list, nothing is restored and the current
        // maps stay as they are.
        if (savedInstanceState == null) {
            return;
        }
        ArrayList<Integer> rcs =
                savedInstanceState.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS");
        ArrayList<String> keys =
                savedInstanceState.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS");

        if (keys == null || rcs == null) {
            return;
        }
        // The launched keys are replaced wholesale rather than merged with the current ones.
        launchedKeys = savedInstanceState.getStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS");
        random = (Random) savedInstanceState.getSerializable("KEY_COMPONENT_ACTIVITY_RANDOM_OBJECT");
        pendingIntentResults.putAll(
                savedInstanceState.getBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT"));

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // A key registered before restore gives up its current code. For example, if k
            // currently has 70000 and saved 90000, it ends with k to 90000; 70000 leaves the
            // reverse map unless an intent result is pending for k.
            if (keyToRequestCode.containsKey(key)) {
                Integer rc = keyToRequestCode.remove(key);
                if (!pendingIntentResults.containsKey(key)) {
                    requestCodeToKey.remove(rc);
                }
            }
            // rcs.get(i) belongs to keys.get(i) because both lists were written from the same map
            // at save time.
            int requestCode = rcs.get(i);
            String restoredKey = keys.get(i);
            requestCodeToKey.put(requestCode, restoredKey);
            keyToRequestCode.put(restoredKey, requestCode);
        }
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }

        CallbackHolder<?> callbackAndContract = keyToCallback.get(key);
        // Results are stashed when there is no callback or the key is not marked launched, for
        // example while stopped between ON_STOP and ON_START; register or ON_START later delivers
        // them.
        if (callbackAndContract == null ||  callbackAndContract.callback == null
                || !launchedKeys.contains(key)) {
            // Remove any parsed pending result
            pendingResults.remove(key);
            // And stash the ActivityResult away for future usages
            pendingIntentResults.putParcelable(key,
                    new ActivityResult(resultCode, data));
        } else {
            ResultCallback<?> callback = callbackAndContract.callback;
            ResultContract<?, ?> contract = callbackAndContract.contract;
            ((ResultCallback<Object>) callback).onActivityResult(contract.parseResult(
                    resultCode, data));
            // Clearing the launched mark after delivery means that a second result for the same
            // code, without a new launch, is stashed rather than delivered.
            launchedKeys.remove(key);
        }

        return true;
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public final <O> boolean dispatchResult(int requestCode, O output) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }

        CallbackHolder<?> holder = keyToCallback.get(key);
        if (holder == null || holder.callback == null) {
            // Remove any parsed pending result
            pendingIntentResults.remove(key);
            // And stash the result for future usages
            pendingResults.put(key, output);
        } else {
            ResultCallback<O> callback = (ResultCallback<O>) holder.callback;
            // List.remove(Object) returns true only when the key was present, so delivery and
            // clearing the launched mark happen together.
            if (launchedKeys.remove(key)) {
                callback.onActivityResult(output);
            }
        }

        return true;
    }

    /**
     * Does nothing if the key already has a code, which makes repeated registration of a key keep
     * its original code.
     */
    private void generateRequestCode(String key) {
        if (keyToRequestCode.get(key) != null) {
            return;
        }

        // Random request code above 0xffff that is not taken yet
        int rc = random.nextInt(Integer.MAX_VALUE - 0xffff) + 0x10000;

        // The bound 2147418112 gives draws of 0 to 2147418111; adding 0x10000 yields 65536 to
        // 2147483647, so codes never overflow int. The loop redraws until a code is free.
        while (requestCodeToKey.containsKey(rc)) {
            rc = random.nextInt(Integer.MAX_VALUE - 0xffff) + 0x10000;
        }

        // Both directions are written together, keeping the two maps mirror images.
        requestCodeToKey.put(rc, key);
        keyToRequestCode.put(key, rc);
    }

    /**
     * Pairs a lifecycle with the observers this registry added to it for one key.
     */
    static final class LifecycleContainer {
        final ComponentLifecycle lifecycle;
        final ArrayList<LifecycleStateObserver> observers;

        LifecycleContainer(ComponentLifecycle lifecycle) {
            this.lifecycle = lifecycle;
            observers = new ArrayList<>();
        }
    }

    /**
     * Container for callback / contract various pairs used in
     * {@link ActivityResultRegistry#register(String, ResultContract, ResultCallback)}
     */
    public static final class CallbackHolder<O> {
        final ResultCallback<O> callback;
        final ResultContract<?, O> contract;

        public CallbackHolder(
                ResultCallback<O> callback,
                ResultContract<?, O> contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }
}
