/*
 * Runs Runnables on the thread that a ThreadMode names, by posting them through a private
 * EventBus. The method as wraps the task in one of four event classes. Each class has one
 * subscriber method whose threadMode matches its mode, and that method runs the task. A static
 * instance backs asMainThread and asBackgroundThread. getInstance rebuilds it whenever it is null
 * or no longer registered.
 */
package com.dalrivo.common;

import com.dalrivo.poster.eventbus.EventBus;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;

public class Run {
	private EventBus eventBus;
	public class RunEvent
    {
        Runnable me;
    }

    public class RunEventM
    {
        Runnable me;
    }

    public class RunEventBg
    {
        Runnable me;
    }

    public class RunEventA
    {
        Runnable me;
    }

    public Run()
    {
    	eventBus=new EventBus();
        eventBus.register(this);
    }

    public void unregisterself()
    {
        eventBus.unregister(this);
    }

    /**
     * Throws NullPointerException if called before any static post, because run is still null
     * then.
     */
    public static void unregister()
    {
      if(run.eventBus.isRegistered(run)){
    	  run.eventBus.unregister(run);
      }
    }

    private static Run run;

    private synchronized static Run getInstance()
    {
        // Because the instance is recreated once unregistered, a task posted after unregister
        // still finds a live subscriber.
        if (run == null || !run.eventBus.isRegistered(run))
        {
            run = new Run();
        }
        return run;
    }

    /**
     * The static entry points and getInstance all lock the class, so concurrent callers share one
     * instance.
     */
    public synchronized static void asMainThread(Runnable me)
    {
        getInstance().as( ThreadMode.MainThread, me);
    }

    public synchronized static void asBackgroundThread(Runnable me)
    {
        getInstance().as( ThreadMode.BackgroundThread, me);
    }



    /**
     * Each mode needs its own event class, because the bus picks the subscriber by event type. A
     * mode not listed here posts nothing, and the Runnable never runs.
     */
    public void as(ThreadMode mode, Runnable me)
    {
        switch (mode)
        {
            case PostThread:
                RunEvent e1 = new RunEvent();
                e1.me = me;
                eventBus.post(e1);

                break;
            case MainThread:
                RunEventM e2 = new RunEventM();
                e2.me = me;
                eventBus.post(e2);
                break;
            case BackgroundThread:
                RunEventBg e3 = new RunEventBg();
                e3.me = me;
                eventBus.post(e3);

                break;
            case Async:
                RunEventA e4 = new RunEventA();
                e4.me = me;
                eventBus.post(e4);

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode=ThreadMode.PostThread)
    private void onEvent(RunEvent event)
    {
        event.me.run();
    }

    @Subscribe(threadMode=ThreadMode.MainThread)
    private void onEventMainThread(RunEventM event)
    {
        event.me.run();
    }

    @Subscribe(threadMode=ThreadMode.BackgroundThread)
    private void onEventBackgroundThread(RunEventBg event)
    {
        event.me.run();
    }

    @Subscribe(threadMode=ThreadMode.Async)
    private void onEventAsync(RunEventA event)
    {
        event.me.run();
    }
}
