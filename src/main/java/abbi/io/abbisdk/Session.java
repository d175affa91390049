/*
 * Tracks the app's session across foreground and background changes, starting a new one when the
 * SDK is created and deciding, on each return to the foreground, whether to resume, reset in
 * place, or fully restart. Pausing records the time, and the time spent away is compared against
 * two thresholds in seconds. Each of the start, pause, resume and stop steps notifies the listener
 * and updates isActive in a finally block, so both happen even when tracking calls fail.
 * Foreground state is also broadcast through ListenerRegistry.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;

import android.os.Bundle;

import java.lang.ref.WeakReference;

public class Session {

    public interface SessionListener {
        void onSessionStart();

        void onSessionStop();
    }


    /**
     * Held weakly so the session does not keep its listener alive; every callback checks that it
     * is still present.
     */
    public WeakReference<SessionListener> listener;
    public boolean isActive;
    /**
     * Time in milliseconds when the app was last paused, or -1 until the first pause.
     */
    public long pausedAt = -1;
    // thresholds in seconds spent in the background
    public long restartAfter;
    public long fetchAfter;
    public RuleBasedGoalTracker goalTracker;
    
    /**
     * Starting the session here means the session counter goes up as soon as a Session is created.
     */
    public Session(SessionListener listener, long restartAfter, long fetchAfter, RuleBasedGoalTracker goalTracker) {
        this.listener = new WeakReference<>(listener);
        this.restartAfter = restartAfter;
        this.fetchAfter = fetchAfter;
        this.isActive = true;
        this.goalTracker = goalTracker;
        startSession();
    }

    /**
     * Reads the stored counter string, trims it, parses it and adds one, so "7" becomes "8". When
     * no value is stored, a starting counter comes from PromotionStore2. If parsing fails, the
     * error is logged and neither UserData nor storage is updated.
     */
    public final void incrementSessionCounter() {
        try {
            String counter;
            String lastCounterValue = PromoManager.getInstance().getEncodedValue("session_counter");
            if (lastCounterValue != null) {
                int ctr = Integer.parseInt(lastCounterValue.trim());   
                counter = Integer.toString(ctr + 1);
            } else {
                counter = PromotionStore2.getInstance().createCounter();
            }
            UserData.getInstance().setSessionCount(counter);
            PromoManager.getInstance().saveEncodedValue("session_counter", counter);
            
        } catch(Exception e) {
            Logger2.error("failed to set session counter " + e.getMessage());    
        }
        
    }

    public final void setAppForeground(boolean state) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("walkme.sdk.IS_APP_FOREGROUND", state);
        ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.IS_APP_FOREGROUND", bundle);
    }   
    
    public final void pauseSession() {
        setAppForeground(false);
        Logger2.debug("pauseSession");    
        try {
            pausedAt = System.currentTimeMillis();
            ImpressionTracker.getInstance().stopSampling();
            AbbiSdkApi.getInstance().recordView();
        } catch (Exception | java.lang.Error e) {
            Logger2.error("pauseSession " + e.getLocalizedMessage());
        } finally {
            if (listener != null && listener.get() != null) {
                listener.get().onSessionStop();
            }
            
            isActive = false;
        }
    }

    /**
     * Synchronized so foreground and background transitions for one session are handled one at a
     * time. Going to the background pauses only while the session is active, so repeated calls
     * pause just once.
     */
    public void setAppInBackground(boolean isInBackground) {
        synchronized (this) {        
          Logger2.debug("setAppInBackground: " + isInBackground);
          if (isInBackground) {  
              if (isActive) {
                AbbiSdkApi.getInstance().onAppBackground();
                pauseSession();          
              }
            } else {
              // Integer division truncates: a pause at 1,000,000ms with a return at 1,125,500ms
              // gives 125 seconds.
              long elapsedSeconds = (System.currentTimeMillis() - pausedAt) / 1000;
              UserData.getInstance().addPausedMillis(elapsedSeconds);
              setAppForeground(true);
              AbbiSdkApi.getInstance().onAppForeground();    
              // A new session is only started when the SDK is idle or in an error state. Note the
              // boundaries: restart uses at-least, fetch uses strictly-more. With restartAfter 60
              // and fetchAfter 300, 125 seconds gives an in-place reset, 301 seconds gives a full
              // restart, and 30 seconds resumes.
              if (elapsedSeconds >= restartAfter && (!StateManager.getInstance().isNotIdle() || StateManager.getInstance().isErrorState())) {                
                  if (elapsedSeconds > fetchAfter) {
                    Logger2.debug("time passed: " + elapsedSeconds + " should fetch the data");    
                    AbbiSdk.restart(false);
                  } else {
                    Logger2.debug("time passed: " + elapsedSeconds + " restart session without fetching the data");    
                    // The reset runs on the serial executor, off the calling thread. Open
                    // promotions are dismissed first, then user, API, element, goal and promotion
                    // state are cleared before the new session starts. The previous session's end
                    // time is saved as the moment the app was paused.
                    ExecutorManager.executeSerial(new Runnable(){
                        public void run(){
                          try {
                            ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.PROMOTION_CALL_DISMISS", null);
                            UserData.resetInstance();
                            AbbiSdkApi.getInstance().reset();
                            ElementStateManager.recreateInstance();
                            if (goalTracker != null) {
                                goalTracker.reset();    
                            }
                            PromotionStore2.getInstance().clearPromotions();
                            PromoManager.getInstance().saveUserValue("io.abbi.app", "user.last_session_end_ts", Long.valueOf(pausedAt));
                            AbbiSdkApi.getInstance().onSessionStart();
                            startSession();                  
                          } catch (Exception e) {
                              Logger2.error("Failed to reset session " + e.getMessage());
                          }
                        }
                    });
                    
                  }
              } else {
                  resumeSession();
              }
          }       
      }     
    }

    /**
     * Continues the same session: sampling restarts, but the counter and impression data are kept.
     */
    public final void resumeSession() {
        Logger2.debug("session resumed");       

        try {
            ImpressionTracker.getInstance().startSampling();
        } catch (Exception | java.lang.Error e) {
            Logger2.error("startSession " + e.getLocalizedMessage());
        } finally {
            if (listener != null && listener.get() != null) {
                listener.get().onSessionStart();
            }
            
            isActive = true;
        }
    }
    
    /**
     * Ends the previous call-to-action session, bumps the counter, and clears impression data
     * before sampling starts again, so counts begin fresh.
     */
    public final void startSession() {
        Logger2.debug("startSession");        
        Logger2.debug("##### New Session #####");
        try {
            CtaManager.getInstance().endSession();
            incrementSessionCounter();
            ImpressionTracker.getInstance().reset();
            ImpressionTracker.getInstance().startSampling();
        } catch (Exception | java.lang.Error e) {
            Logger2.error("startSession " + e.getLocalizedMessage());
        } finally {
            if (listener != null && listener.get() != null) {
                listener.get().onSessionStart();
            }
            
            isActive = true;
        }
    }

    /**
     * Unlike a pause, this also resets the API state and saves the current time, not pausedAt, as
     * the session end timestamp.
     */
    public void stopSession() {
        setAppForeground(false);
        Logger2.debug("stopSession");        
        try {
            ImpressionTracker.getInstance().stopSampling();
            AbbiSdkApi.getInstance().reset();
            PromoManager.getInstance().saveUserValue("io.abbi.app", "user.last_session_end_ts", Long.valueOf(System.currentTimeMillis()));
        } catch (Exception | java.lang.Error e) {
            Logger2.error("stopSession " + e.getLocalizedMessage());
        } finally {
            if (listener != null && listener.get() != null) {
                listener.get().onSessionStop();
            }

            isActive = false;
        }
    }
}
