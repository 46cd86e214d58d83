/*
 * Wraps one pending call as a Runnable, so that it can be handed to an executor or handler and run
 * later. Each constructor picks a fixed opcode from its parameter types and stores the two
 * operands, which never change afterwards. run() switches on that opcode, casts both operands back
 * to the types that constructor accepted, and performs the matching call. Some cases call out to
 * other classes. Others do the work inline: finishing a scheduled job, supplying a provider once,
 * adding to a lazily filled set, completing a Task, and reporting an HTTP call's success or
 * failure.
 */
package androidx.browser.trusted;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;

import com.applovin.exoplayer2.b.g_2;
import com.applovin.exoplayer2.l.w_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.m.o_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.f_2;
import com.torvotia.general.ad.AdManager;
import com.torvotia.general.bean.AdConfig;
import com.torvotia.general.provider.CommonProvider;
import com.torvotia.general.utils.AppLogger;
import com.torvotia.general.utils.ThreadUtils;
import com.inmobi.media.ag;
import com.inmobi.media.cu;
import com.inmobi.media.hq;

import components.LazySet;
import components.OptionalProvider;

import events.Event;
import events.EventHandler;

import inject.Deferred;
import inject.Provider;

import intents.IntentHandler;

import java.util.Map;

import net.ApiError;
import net.Client;
import net.Response;

import scheduler.Converter;
import scheduler.Scheduler;

import work.WorkConfig;

// Runs one of several deferred actions; opcode selects which action is applied to receiver and argument.
public final class TaskDispatcher implements Runnable {
    /**
     * Set only by a constructor, and always to the case that expects exactly the constructor's
     * parameter types. Changing a constructor's opcode without changing the matching case makes
     * run() throw ClassCastException.
     */
    public final int opcode;
    /**
     * The first operand. For opcodes 13 and 14 it is a String passed to a static method. For
     * opcode 10 it is a map entry whose key is the handler.
     */
    public final Object receiver;
    /**
     * The second operand, cast in run() to the type the chosen case needs.
     */
    public final Object argument;

    @Override
    public final void run() {
        // Every opcode from 0 to 20 has a constructor. Opcode 20 has no case label of its own and
        // is handled by default.
        switch (this.opcode) {
            case 0: {
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool)this.receiver, (Uri)this.argument);
                return;
            }
            case 1: {
                ViewTransition.a((ViewTransition)this.receiver, (View[])this.argument);
                return;
            }
            case 2: {
                g_2.a_2.g((g_2.a_2)this.receiver, (String)this.argument);
                return;
            }
            case 3: {
                w_2.a((w_2)this.receiver, (w_2.b_2)this.argument);
                return;
            }
            case 4: {
                n_2.a_2.f((n_2.a_2)this.receiver, (String)this.argument);
                return;
            }
            case 5: {
                n_2.a_2.a((n_2.a_2)this.receiver, (Exception)this.argument);
                return;
            }
            case 6: {
                n_2.a_2.h((n_2.a_2)this.receiver, (o_2)this.argument);
                return;
            }

            // Finishing the job is posted as a task so that jobFinished runs on whatever thread
            // this runnable is given to.
            case 7: {
                JobService jobService = (JobInfoSchedulerService)this.receiver;
                JobParameters jobParameters = (JobParameters)this.argument;
                // Passing false tells JobScheduler that this job does not need to be rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            }
            case 8: {
                OptionalProvider optionalProvider = (OptionalProvider)this.receiver;
                Provider provider = (Provider)this.argument;
                // A provider can be supplied only once. A second call throws here, before any
                // state changes.
                if (optionalProvider.delegate != OptionalProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.Handler handler = null;
                // The pending handler is taken and cleared, and the delegate set, in one step
                // under the object's lock. The handler is then called after the lock is released.
                synchronized (optionalProvider) {
                    handler = optionalProvider.handler;
                    optionalProvider.handler = null;
                    optionalProvider.delegate = provider;
                }
                handler.handle(provider);
                return;
            }
            case 9: {
                LazySet lazySet = (LazySet)this.receiver;
                Provider provider = (Provider)this.argument;
                // A null values list means the set has not been built yet, so the provider is
                // queued to be resolved later. Otherwise get() is called at once and its result is
                // added, all under the set's lock.
                synchronized (lazySet) {
                    if (lazySet.values == null) {
                        lazySet.providers.add(provider);
                    } else {
                        lazySet.values.add(provider.get());
                    }
                    return;
                }
            }
            // Only the entry's key, an EventHandler, is used. The event comes from argument, not
            // from the entry's value.
            case 10: {
                ((Map.Entry<EventHandler, Event>)this.receiver).getKey().handle((Event)this.argument);
                return;
            }
            case 11: {
                ((IntentHandler)this.receiver).handleIntent((Intent)this.argument);
                return;
            }
            case 12: {
                f_2 firebaseMessaging = (f_2)this.receiver;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.argument;
                // Whatever a() returns, or any Exception it throws, completes the
                // TaskCompletionSource, so listeners on its Task are always notified.
                try {
                    taskCompletionSource.setResult(firebaseMessaging.a());
                } catch (Exception exception) {
                    taskCompletionSource.setException(exception);
                }
                return;
            }
            case 13: {
                AdManager.saveSplashConfig((String)this.receiver, (AdConfig)this.argument);
                return;
            }
            case 14: {
                AppLogger.logEvent((String) this.receiver, (Bundle) this.argument);
                return;
            }
            case 15: {
                ThreadUtils.Task.handleError((ThreadUtils.Task)this.receiver, (Throwable)this.argument);
                return;
            }
            case 16: {
                ag.j((ag)this.receiver, (hq)this.argument);
                return;
            }
            case 17: {
                cu.b((cu)this.receiver, (String)this.argument);
                return;
            }
            case 18: {
                Scheduler.Callback callback = (Scheduler.Callback)this.receiver;
                Throwable throwable = (Throwable)this.argument;
                // WorkConfig.interval is converted to a long and saved before the callback is
                // finished.
                long value = Converter.toLong(WorkConfig.interval);
                CommonProvider.saveValue(value);
                callback.finish();
                return;
            }
            case 19: {
                Client.Call call = (Client.Call)this.receiver;
                Response response = (Response)this.argument;
                call.callback.onSuccess(response);
                return;
            }
            // Reached by opcode 20 (a Client.Call with an Exception). The failure is reported with
            // code -1 and the exception's message, which is null if the exception has none.
            default: {
                Client.Call call = (Client.Call)this.receiver;
                Exception exception = (Exception)this.argument;
                call.callback.onFailure(new ApiError(-1, exception.getMessage()));
            }
        }
    }

    public TaskDispatcher(TrustedWebActivityServiceConnectionPool receiver, Uri argument) {
        this.opcode = 0;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskDispatcher(ViewTransition receiver, View[] argument) {
        this.opcode = 1;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskDispatcher(g_2.a_2 receiver, String argument) {
        this.opcode = 2;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskDispatcher(w_2 receiver, w_2.b_2 argument) {
        this.opcode = 3;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Three overloads take an n_2.a_2 receiver and pick opcode 6, 5 or 4 from the argument's
     * static type. A bare null argument would be ambiguous at compile time and needs a cast.
     */
    public TaskDispatcher(n_2.a_2 receiver, o_2 argument) {
        this.opcode = 6;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskDispatcher(n_2.a_2 receiver, Exception argument) {
        this.opcode = 5;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskDispatcher(n_2.a_2 receiver, String argument) {
        this.opcode = 4;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Holds a JobInfoSchedulerService and its JobParameters so that the job can be finished later.
     */
    public TaskDispatcher(JobInfoSchedulerService receiver, JobParameters argument) {
        this.opcode = 7;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskDispatcher(f_2 receiver, TaskCompletionSource argument) {
        this.opcode = 12;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskDispatcher(ThreadUtils.Task receiver, Throwable argument) {
        this.opcode = 15;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskDispatcher(ag receiver, hq argument) {
        this.opcode = 16;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskDispatcher(cu receiver, String argument) {
        this.opcode = 17;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Queues or adds the provider to the LazySet when run, depending on whether the set is built
     * yet.
     */
    public TaskDispatcher(LazySet receiver, Provider argument) {
        this.opcode = 9;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Supplies the provider to the OptionalProvider when run. Construction itself does not check
     * whether one was already given.
     */
    public TaskDispatcher(OptionalProvider receiver, Provider argument) {
        this.opcode = 8;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskDispatcher(IntentHandler receiver, Intent argument) {
        this.opcode = 11;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Both String-receiver constructors differ only in the argument's type. A Bundle selects
     * logging (14), and an AdConfig selects saving the splash config (13).
     */
    public TaskDispatcher(String receiver, Bundle argument) {
        this.opcode = 14;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskDispatcher(String receiver, AdConfig argument) {
        this.opcode = 13;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Takes a raw Map.Entry. run() assumes its key is an EventHandler.
     */
    public TaskDispatcher(Map.Entry receiver, Event argument) {
        this.opcode = 10;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * The Throwable is stored with the callback, but case 18 does not read it.
     */
    public TaskDispatcher(Scheduler.Callback receiver, Throwable argument) {
        this.opcode = 18;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Failure path for an HTTP call. Its opcode 20 falls through to default in run().
     */
    public TaskDispatcher(Client.Call receiver, Exception argument) {
        this.opcode = 20;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Success path for an HTTP call, passing the Response to the call's callback.
     */
    public TaskDispatcher(Client.Call receiver, Response argument) {
        this.opcode = 19;
        this.receiver = receiver;
        this.argument = argument;
    }
}
