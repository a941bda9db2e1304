/*
 * Serves several unrelated roles, and the constructor used and kind decide what the shared items
 * and source fields hold. As a media source listener, it maps each window index and period id
 * through the SourceHolder in items, then posts an event task to the handler held by source. As a
 * playlist parser factory and parser, it wraps another parser and copies each parsed playlist with
 * the list in source. Other methods do the following: gather key=value strings for a kind-8
 * toString, build a value lazily, remove a completion from a pending set, read constraint-set XML
 * into a SparseArray, and set card padding.
 */
package app.player;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;

import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.Task;
import com.yandex.mobile.ads.impl.D0_2;

import io.appmetrica.analytics.AppMetrica;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import app.core.Multiplexer;
import dispatch.HandlerHolder;

public final class Wrapper implements mediasource.SourceEventListener, session.SessionEventListener, completion.CompletionListener, playlist.ParserFactory, compat.ManifestParser {

    /**
     * Chooses the toString branch: 8 joins the collected strings, 10 prints variable strengths,
     * and any other kind uses Object.toString. The constructor also sets it, to 15 or 8 in the
     * first two constructors.
     */
    public final int kind;
    /**
     * Its type depends on the role: a list, a parser or factory, a SourceHolder, an initializer, a
     * solver variable or a client. Every method casts it to the type it expects.
     */
    public Object items;
    public Object source;

/**
 * Puts a new ServiceClient in items and the process-wide Multiplexer in source.
 */
public Wrapper(Context context) {
      this.kind = 15;
      items = new core.ServiceClient(context, availability.ClientOptions.defaultOptions);
      Multiplexer multiplexer;
      // Locking on the class means two threads racing here create only one Multiplexer, and both
      // get the same instance. That instance is built from the application context, not from the
      // context passed in.
      synchronized (Multiplexer.class) {
            if (Multiplexer.instance == null)
                  Multiplexer.instance = new Multiplexer(context.getApplicationContext());
            multiplexer = Multiplexer.instance;
      }
      source = multiplexer;
   }

    /**
     * Used for the kind-8 string form. source must be non-null, because toString calls
     * source.getClass(), and appendParam adds entries to the empty list in items.
     */
    public Wrapper(Object source) {
      this.kind = 8;
      checks.Preconditions.checkNotNull(source);
      this.source = source;
      this.items = new ArrayList();
    }

/**
 * createPlaylistParser calls this with kind 13, with the wrapped parser in items and the list in
 * source.
 */
public Wrapper(int kind, Object object, List list) {
        this.kind = kind;
        this.items = object;
        this.source = list;
    }

/**
 * Only kind and items are set here, so source stays null.
 */
public Wrapper(int kind, Object object, boolean flag) {
        this.kind = kind;
        this.items = object;
    }

public Wrapper(int kind, boolean flag) {
        this.kind = kind;
    }

/**
 * The argument order differs from the other constructors: the first object goes to source and the
 * second to items.
 */
public Wrapper(Object object, int kind, Object object2) {
        this.kind = kind;
        this.source = object;
        this.items = object2;
    }

/**
 * For kind 9, items gets a SparseIntArray and source gets the shared ApiAvailability instance. Any
 * other kind gets an empty ArrayList in items and leaves source null.
 */
public Wrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9: {
                availability.ApiAvailability availabilityInstance = availability.ApiAvailability.instance;
                items = new SparseIntArray();
                source = availabilityInstance;
                return;
            }
            default:
                items = new ArrayList<>();
                return;
        }
    }

/**
 * Wraps the parser from the factory in items in a kind-13 Wrapper that shares this object's list,
 * so parse later applies that list to each result.
 */
@Override
public compat.ManifestParser createPlaylistParser(playlist.MasterPlaylist masterPlaylist, playlist.MediaPlaylist mediaPlaylist) {
        return new Wrapper(13, ((playlist.ParserFactory) this.items).createPlaylistParser(masterPlaylist, mediaPlaylist), (List) source);
    }

@Override
public compat.ManifestParser createPlaylistParser() {
        return new Wrapper(13, ((playlist.ParserFactory) this.items).createPlaylistParser(), (List) source);
    }

public void reset() {
        items = null;
        source = null;
    }

// Creates the value on first use and returns the cached one afterwards.
public Object getValue() {
        // The initializer in items runs only while source is null, and its result is cached in
        // source.
        if (source == null) {
            source = ((functions.Initializer) items).invoke();
        }
        // source is read into a local once, so the null check and the return see the same value.
        // It throws if the initializer returned null or if reset cleared the field after the
        // assignment.
        Object value = source;
        if (value == null) {
            throw new ConcurrentModificationException("Set to null by another thread");
        }
        return value;
    }

/**
 * Only kind and source are set here, so items stays null.
 */
public Wrapper(int kind, Object object) {
        this.kind = kind;
        this.source = object;
    }

@Override
public playlist.Playlist parse(Uri uri, upstream.SourceInputStream stream) throws IOException {
        // items must be a ManifestParser. When the source list is null or empty, the parsed
        // playlist is returned unchanged.
        playlist.Playlist parsed = ((compat.ManifestParser) items).parse(uri, stream);
        List list = (List) source;
        if (list != null && !list.isEmpty()) {
            parsed = (playlist.Playlist) parsed.copy(list);
        }
        return parsed;
    }

    /**
     * Expects a SourceHolder in items. A null periodId skips the search and gives a pair with a
     * null id. Otherwise a linear search looks for an entry with the same sequenceNumber. If none
     * matches, it returns null and the caller drops the event. If one matches, the new id's uid
     * becomes the pair (holder uid, original uid). The window index is shifted by indexOffset: for
     * example, window 2 with offset 5 gives 7.
     */
    public Pair createPair(int windowIndex, mediasource.PeriodId periodId) {
        mediasource.PeriodId mappedId = null;
        SourceHolder sourceHolder = (SourceHolder) this.items;
        if (periodId != null) {
            int index = 0;
            while (true) {
                if (index >= sourceHolder.periodIds.size()) {
                    mappedId = null;
                    break;
                }else if (((mediasource.PeriodId) sourceHolder.periodIds.get(index)).sequenceNumber == periodId.sequenceNumber) {
                    Object uid = sourceHolder.uid;
                    int marker = ConcatenatedTimeline.marker;
                    mappedId = periodId.copyWithUid(Pair.create(uid, periodId.uid));
                    break;
                }else

                index++;
            }
            if (mappedId == null) {
                return null;
            }
        }
        return Pair.create(Integer.valueOf(windowIndex + sourceHolder.indexOffset), mappedId);
    }

@Override
public void onLoadCanceled(int windowIndex, mediasource.PeriodId periodId, mediasource.LoadInfo loadInfo, mediasource.LoadData loadData) {
        // The same pattern runs in every listener method below: map the ids, drop the event when
        // createPair returns null, and post a task to the handler that source's HandlerHolder
        // holds, rather than running it inline. The final int tells LoadEventTask which event it
        // is: 0 for started, 1 for completed, 2 for canceled.
        Pair createPair = createPair(windowIndex, periodId);
        if (createPair != null) {
            util.HandlerWrapper handler = (util.HandlerWrapper) ((HandlerHolder) this.source).handler;
            LoadEventTask task = new LoadEventTask(this, createPair, loadInfo, loadData, 2);
            util.SystemHandlerWrapper systemHandler = (util.SystemHandlerWrapper) handler;
            systemHandler.post(task);
        }
    }

@Override
public void onLoadCompleted(int windowIndex, mediasource.PeriodId periodId, mediasource.LoadInfo loadInfo, mediasource.LoadData loadData) {
        Pair createPair = createPair(windowIndex, periodId);
        if (createPair != null) {
            util.HandlerWrapper handler = (util.HandlerWrapper) ((HandlerHolder) this.source).handler;
            LoadEventTask task = new LoadEventTask(this, createPair, loadInfo, loadData, 1);
            util.SystemHandlerWrapper systemHandler = (util.SystemHandlerWrapper) handler;
            systemHandler.post(task);
        }
    }

@Override
public void onDownstreamFormatChanged(int windowIndex, mediasource.PeriodId periodId, mediasource.LoadData loadData) {
        Pair createPair = createPair(windowIndex, periodId);
        if (createPair != null) {
            util.HandlerWrapper handler = (util.HandlerWrapper) ((HandlerHolder) this.source).handler;
            // For DataEventTask, 1 marks a downstream format change and 0 marks an upstream
            // discard.
            DataEventTask task = new DataEventTask(this, createPair, loadData, 1);
            util.SystemHandlerWrapper systemHandler = (util.SystemHandlerWrapper) handler;
            systemHandler.post(task);
        }
    }

@Override
public void onUpstreamDiscarded(int windowIndex, mediasource.PeriodId periodId, mediasource.LoadData loadData) {
        Pair createPair = createPair(windowIndex, periodId);
        if (createPair != null) {
            util.HandlerWrapper handler = (util.HandlerWrapper) ((HandlerHolder) this.source).handler;
            DataEventTask task = new DataEventTask(this, createPair, loadData, 0);
            util.SystemHandlerWrapper systemHandler = (util.SystemHandlerWrapper) handler;
            systemHandler.post(task);
        }
    }

@Override
public void onLoadError(int windowIndex, mediasource.PeriodId periodId, mediasource.LoadInfo loadInfo, mediasource.LoadData loadData, IOException error, boolean canceled) {
        Pair createPair = createPair(windowIndex, periodId);
        if (createPair != null) {
            util.HandlerWrapper handler = (util.HandlerWrapper) ((HandlerHolder) this.source).handler;
            // The error and the canceled flag are passed through to the posted task unchanged.
            D0_2 task = new D0_2(this, createPair, loadInfo, loadData, error, canceled, 1);
            util.SystemHandlerWrapper systemHandler = (util.SystemHandlerWrapper) handler;
            systemHandler.post(task);
        }
    }

@Override
public void onLoadStarted(int windowIndex, mediasource.PeriodId periodId, mediasource.LoadInfo loadInfo, mediasource.LoadData loadData) {
        Pair createPair = createPair(windowIndex, periodId);
        if (createPair != null) {
            util.HandlerWrapper handler = (util.HandlerWrapper) ((HandlerHolder) this.source).handler;
            LoadEventTask task = new LoadEventTask(this, createPair, loadInfo, loadData, 0);
            util.SystemHandlerWrapper systemHandler = (util.SystemHandlerWrapper) handler;
            systemHandler.post(task);
        }
    }

@Override
public void onComplete(Task task) {
        ((tracking.PendingTasks) this.source).pending.remove((completion.CompletionSource) this.items);
    }

   public void appendParam(Object value, String k) {
       // String.valueOf turns a null value into "null". The builder is sized exactly for the key,
       // the "=" and the value, so appendParam(3, "count") adds "count=3" to the items list.
       String object = String.valueOf(value);
       StringBuilder B = new StringBuilder(k.length() + 1 + object.length());
       B.append(k);
       B.append("=");
       B.append(object);
       ((ArrayList) items).add(B.toString());
   }

   /**
    * Reads the current tag's attributes until the first one named id, resolves it to an integer,
    * and then reads the following XML into a ConstraintSet. The set is stored in the SparseArray
    * in source under that id. The parser moves forward, so the caller resumes after the point
    * where parsing stopped.
    */
   public void parseConstraintStates(Context context, XmlResourceParser parser)
    {
       constraintset.ConstraintSet set = new constraintset.ConstraintSet();
       constraintset.Constraint constraint = null;
       int count = parser.getAttributeCount();
       for (int i = 0; i < count; i++) {

            String name = parser.getAttributeName(i);
            String val = parser.getAttributeValue(i);

            if (name != null && val != null)
            {
                if ("id".equals(name)) {
                    int ident = -1;

                    // A value containing '/' has everything after its first '/' looked up as an id
                    // resource in this package.
                    if (val.contains("/"))
                    {
                        String val2 = val.substring(val.indexOf(47) + 1);
                        ident = context.getResources().getIdentifier(val2, "id", context.getPackageName());
                    }

                    // This fallback handles values without '/': the text after the first character
                    // is parsed as an integer, so "x42" gives 42. A one-character value is logged,
                    // and the set is stored under -1.
                    if (ident == -1)
                    {
                        if (val.length() > 1) {
                            ident = Integer.parseInt(val.substring(1));
                        } else {
                            Log.e("ConstraintLayoutStates", "error in parsing id");
                        }
                    }

                    try {

                        parsing:
                        for (int eventType = parser.getEventType(); eventType != XmlResourceParser.END_DOCUMENT; eventType = parser.next()) {
                            if (eventType == XmlResourceParser.START_DOCUMENT) {
                                parser.getName();
                            } else if (eventType == XmlResourceParser.START_TAG) {

                                String name2 = parser.getName();
                                switch (name2) {
                                    // Constraint, ConstraintOverride, Guideline and Barrier each
                                    // start a new current constraint. Only ConstraintOverride
                                    // passes true to parseConstraint. Guideline then sets
                                    // isGuideline, and Barrier sets helperType to 1.
                                    case "Constraint":
                                        constraint = constraintset.ConstraintSet.parseConstraint(context, Xml.asAttributeSet(parser), false);
                                        break;
                                    case "ConstraintOverride":
                                        constraint = constraintset.ConstraintSet.parseConstraint(context, Xml.asAttributeSet(parser), true);
                                        break;
                                    case "Guideline":
                                        constraint = constraintset.ConstraintSet.parseConstraint(context, Xml.asAttributeSet(parser), false);
                                        constraint.layout.isGuideline = true;
                                        break;
                                    case "Barrier":
                                        constraint = constraintset.ConstraintSet.parseConstraint(context, Xml.asAttributeSet(parser), false);
                                        constraint.layout.helperType = 1;
                                        break;
                                    // Child tags fill parts of the current constraint. Outside a
                                    // constraint, they throw with the parser's line number.
                                    case "PropertySet":
                                        if (constraint != null) {
                                            constraint.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                        } else
                                            throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                        break;
                                    case "Transform":
                                        if (constraint != null) {
                                            constraint.transform.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                        } else
                                            throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                        break;
                                    case "Layout":
                                        if (constraint != null) {
                                            constraint.layout.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                        } else
                                            throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                        break;
                                    case "Motion":
                                        if (constraint != null) {
                                            constraint.motion.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                        } else
                                            throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                        break;
                                    case "CustomAttribute":
                                    // CustomAttribute and CustomMethod both go to
                                    // CustomAttributes.parse, which reads them into the current
                                    // constraint's customAttributes.
                                    case "CustomMethod":
                                        if (constraint != null) {
                                            constraintset.CustomAttributes.parse(context, parser, constraint.customAttributes);
                                        } else
                                            throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                        break;
                                    default:
                                        break;
                                }
                            } else if (eventType == XmlResourceParser.END_TAG) {

                                // Closing tag names are compared in lower case, so case
                                // differences in end tags do not matter.
                                String lowerCase = parser.getName().toLowerCase(Locale.ROOT);
                                switch (lowerCase) {
                                    case "constraintset":
                                        // The closing tag of the set ends the parsing.
                                        break parsing;
                                    case "constraintoverride":
                                    case "guideline":
                                    case "constraint":
                                        // The finished constraint is stored under its viewId. The
                                        // current constraint is then cleared, so later child tags
                                        // need a new constraint to start first.
                                        set.constraints.put(constraint.viewId, constraint);
                                        constraint = null;
                                        break;
                                }
                            }
                        }
                    } catch (XmlPullParserException e) {
                        // XML and IO errors are printed and swallowed, so the set is still stored
                        // with whatever was parsed before the error.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ((SparseArray) source).put(ident, set);
                    // Stops the attribute scan, so only the first id attribute is processed.
                    break;
                }

            }
        }
    }

   public void setContentPadding(int left, int top, int right, int bottom) {
       // source must be a CardView. The four values are stored in cardView.e, and each one plus
       // the matching side of cardView.d is passed to CardView.a. For example, left 4 with d.left
       // 2 passes 6.
       CardView cardView = (CardView) source;
       cardView.e.set(left, top, right, bottom);
       Rect rect = cardView.d;
       CardView.a(cardView, left + rect.left, top + rect.top, right + rect.right, bottom + rect.bottom);
    }

   @Override
   public final String toString() {
        switch (kind) {
            case 8: {
                // Gives the form SimpleName{a=1, b=2}. A comma goes only between entries, so an
                // empty list gives SimpleName{}.
                StringBuilder sb = new StringBuilder(100);
                sb.append(source.getClass().getSimpleName());
                sb.append('{');
                ArrayList arrayList = (ArrayList) items;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) arrayList.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            }

            case 10: {
                // Gives "[ " followed by goalStrengths[0] through [8], each followed by a space,
                // then "] " and the variable's own string. A null variable gives "[ ] null".
                String res = "[ ";
                solver.Variable variable = (solver.Variable) this.items;
                if (variable != null) {
                    // Reads exactly nine entries, so goalStrengths must have at least nine.
                    for (int i = 0; i < 9; i++)
                        res = res + ((solver.Variable) this.items).goalStrengths[i] + " ";
                }
                res = res + "] " + (solver.Variable) this.items;
                return res;
            }

            default:
                return super.toString();
        }
    }

}
