/*
 * Runs five PDF and image jobs for a document scanner module, plus a preferences merge, each
 * chosen by caseIndex. invoke builds a fresh task that carries the call's arguments, then calls
 * invokeSuspend on it directly. No branch suspends, so each job runs to completion inside that
 * invoke call and returns its result. Cases 0 to 4 read an argument array from input and the
 * module from host, and close every renderer, page, stream and document they open on both success
 * and failure. The default case treats input and host as a preferences source and snapshot and
 * merges them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function3;

public final class PdfRenderTask extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Selects the job in both invoke and invokeSuspend: 0 page count, 1 page to JPEG, 2 image
     * re-encode, 3 images to PDF, 4 watermark, and any other value the preferences merge.
     */
    public final int caseIndex;
    /**
     * Holds the argument array for cases 0 to 4, or the PreferencesSource for the merge; invoke
     * sets it on the fresh task before invokeSuspend reads it.
     */
    public Object input;
    /**
     * The DocumentScannerModule whose helpers open renderers and create cache files, or the
     * PreferencesSnapshot for the merge.
     */
    public Object host;

    public PdfRenderTask(Continuation continuation, DocumentScannerModule documentScannerModule, int caseIndex) {
        super(3, continuation);
        this.caseIndex = caseIndex;
        this.host = documentScannerModule;
    }

    /**
     * Used only for the merge: caseIndex 5 falls to the default branch, and host stays unset until
     * invoke fills it.
     */
    public PdfRenderTask(int arity, Continuation continuation) {
        super(arity, continuation);
        this.caseIndex = 5;
    }

    @Override
    public final Object invoke(Object scope, Object args, Object continuation) {
        // Each branch copies caseIndex and host into a new task, so one call's arguments are
        // stored on their own task rather than on this one.
        switch (this.caseIndex) {
            case 0: {
                PdfRenderTask pageCountTask = new PdfRenderTask((Continuation) continuation, (DocumentScannerModule) this.host, 0);
                pageCountTask.input = (Object[]) args;
                return pageCountTask.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                PdfRenderTask pageImageTask = new PdfRenderTask((Continuation) continuation, (DocumentScannerModule) this.host, 1);
                pageImageTask.input = (Object[]) args;
                return pageImageTask.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                PdfRenderTask imageTask = new PdfRenderTask((Continuation) continuation, (DocumentScannerModule) this.host, 2);
                imageTask.input = (Object[]) args;
                return imageTask.invokeSuspend(Unit.INSTANCE);
            }
            case 3: {
                PdfRenderTask imagesToPdfTask = new PdfRenderTask((Continuation) continuation, (DocumentScannerModule) this.host, 3);
                imagesToPdfTask.input = (Object[]) args;
                return imagesToPdfTask.invokeSuspend(Unit.INSTANCE);
            }
            case 4: {
                PdfRenderTask watermarkTask = new PdfRenderTask((Continuation) continuation, (DocumentScannerModule) this.host, 4);
                watermarkTask.input = (Object[]) args;
                return watermarkTask.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                // The merge takes the source as the first argument and the snapshot as the second,
                // not an argument array.
                PdfRenderTask pdfRenderTask = new PdfRenderTask(3, (Continuation) continuation);
                pdfRenderTask.input = (PreferencesSource) scope;
                pdfRenderTask.host = (PreferencesSnapshot) args;
                return pdfRenderTask.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (this.caseIndex) {
                case 0: {
                    Object[] args = (Object[]) this.input;
                    // throwOnFailure rethrows if the result holds a failure; invoke always passes
                    // Unit, so here it passes through.
                    ResultKt.throwOnFailure(result);
                    String path = (String) args[0];
                    DocumentScannerModule documentScannerModule = (DocumentScannerModule) this.host;
                    // args[0] must be a path string; the renderer is closed on every exit, and an
                    // exception from getPageCount is rethrown after closeFinally.
                    PdfRenderer renderer = DocumentScannerModule.openRenderer(documentScannerModule, path);
                    Integer pageCount;
                    try {
                        pageCount = renderer.getPageCount();
                    } catch (Throwable e) {
                        AutoCloseableKt.closeFinally(renderer, e);
                        throw e;
                    }
                    AutoCloseableKt.closeFinally(renderer, null);
                    // The boxed page count is the task's result.
                    return pageCount;
                }
                case 1: {
                    Object[] args = (Object[]) this.input;
                    ResultKt.throwOnFailure(result);
                    Object pathArg = args[0];
                    Object pageArg = args[1];
                    // args[2] is the output width in pixels; any Number is accepted and it is
                    // truncated to int below.
                    double targetWidth = ((Number) args[2]).doubleValue();
                    int pageIndex = ((Number) pageArg).intValue();
                    String path = (String) pathArg;
                    DocumentScannerModule documentScannerModule = (DocumentScannerModule) this.host;
                    PdfRenderer renderer = DocumentScannerModule.openRenderer(documentScannerModule, path);
                    Map pageImage;
                    try {
                        // openPage needs a valid zero-based index; an out-of-range index throws
                        // and the renderer is still closed by the outer handler.
                        PdfRenderer.Page page = renderer.openPage(pageIndex);
                        int width = (int) targetWidth;
                        try {
                            // Height keeps the page's aspect ratio: a target width of 1000 on a
                            // 612 by 792 page gives 1000 * 792 / 612 = 1294.1, truncated to 1294.
                            int height = (int) (targetWidth * page.getHeight() / page.getWidth());
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            // A new ARGB bitmap starts with all pixels zero, which is transparent;
                            // filling it white keeps unpainted areas white once saved as JPEG,
                            // which has no alpha.
                            bitmap.eraseColor(Color.WHITE);
                            Matrix matrix = new Matrix();
                            // Scales page units to bitmap pixels on each axis; the two factors are
                            // nearly equal because height was derived from width, differing only
                            // by truncation.
                            matrix.setScale((float) width / page.getWidth(), (float) height / page.getHeight());
                            page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            // The JPEG goes into a new cache file, and its file URI is what
                            // callers receive.
                            File cacheFile = DocumentScannerModule.createCacheFile(documentScannerModule, "jpg");
                            FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                            try {
                                // Quality 88 JPEG. If compress throws, closeFinally closes the
                                // stream and the exception passes on through the page and renderer
                                // handlers, so all three are closed.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 88, fileOutputStream);
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(fileOutputStream, e);
                                throw e;
                            }
                            fileOutputStream.close();
                            String uri = Uri.fromFile(cacheFile).toString();
                            // The result map holds the URI, the pixel size and an empty lines
                            // list.
                            pageImage = MapsKt.mapOf(new Pair("uri", uri), new Pair("width", width), new Pair("height", height), new Pair("lines", CollectionsKt.emptyList()));
                        } catch (Throwable e) {
                            AutoCloseableKt.closeFinally(page, e);
                            throw e;
                        }
                        AutoCloseableKt.closeFinally(page, null);
                    } catch (Throwable e) {
                        AutoCloseableKt.closeFinally(renderer, e);
                        throw e;
                    }
                    AutoCloseableKt.closeFinally(renderer, null);
                    return pageImage;
                }
                case 2: {
                    Object[] args = (Object[]) this.input;
                    ResultKt.throwOnFailure(result);
                    String path = (String) args[0];
                    DocumentScannerModule documentScannerModule = (DocumentScannerModule) this.host;
                    // Decodes the file through loadOrientedBitmap, then re-encodes it as a quality
                    // 88 JPEG in a new cache file.
                    Bitmap bitmap = DocumentScannerModule.loadOrientedBitmap(documentScannerModule, DocumentScannerModule.toFile(path));
                    File cacheFile = DocumentScannerModule.createCacheFile(documentScannerModule, "jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 88, fileOutputStream);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(fileOutputStream, e);
                        throw e;
                    }
                    fileOutputStream.close();
                    String uri = Uri.fromFile(cacheFile).toString();
                    // Width and height are those of the decoded bitmap; found is always false on
                    // this path.
                    return MapsKt.mapOf(new Pair("uri", uri), new Pair("width", bitmap.getWidth()), new Pair("height", bitmap.getHeight()), new Pair("found", Boolean.FALSE));
                }
                case 3: {
                    DocumentScannerModule documentScannerModule = (DocumentScannerModule) this.host;
                    Object[] args = (Object[]) this.input;
                    ResultKt.throwOnFailure(result);
                    // args[0] is a list of image paths; each path becomes one page, in list order,
                    // numbered from 1.
                    Iterable iterable = (List) args[0];
                    PdfDocument pdfDocument = new PdfDocument();
                    try {
                        int index = 0;
                        for (Object path : iterable) {
                            int pageNumber = index + 1;
                            // Guards the int counter against wrapping past Integer.MAX_VALUE,
                            // which would make index negative.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            Bitmap bitmap = DocumentScannerModule.loadOrientedBitmap(documentScannerModule, DocumentScannerModule.toFile((String) path));
                            // Downscale so that the longer side is at most 2400 pixels
                            float scale = Math.min(1.0f, 2400.0f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                            // Only ever shrinks: a 4000 by 3000 image gives scale 2400 / 4000 =
                            // 0.6 and becomes 2400 by 1800, while a 2000 by 1500 image keeps scale
                            // 1 and is left as it is.
                            if (scale < 1.0f) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
                            }
                            // Every page is 595 units wide, with height taken from the image's
                            // aspect ratio: 2400 by 1800 gives 1800 * 595 / 2400 = 446.25,
                            // truncated to 446.
                            int pageHeight = (int) ((bitmap.getHeight() * 595.0d) / bitmap.getWidth());
                            PdfDocument.Page page = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(595, pageHeight, pageNumber).create());
                            // The bitmap is stretched over the whole page rectangle, with
                            // filtering so the downscaled image stays smooth.
                            page.getCanvas().drawBitmap(bitmap, null, new Rect(0, 0, 595, pageHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
                            pdfDocument.finishPage(page);
                            index = pageNumber;
                        }
                        // The cache file is requested only after every page is built, so a failing
                        // image load requests no output file.
                        File cacheFile = DocumentScannerModule.createCacheFile(documentScannerModule, "pdf");
                        FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                        try {
                            pdfDocument.writeTo(fileOutputStream);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(fileOutputStream, e);
                            throw e;
                        }
                        fileOutputStream.close();
                        return Uri.fromFile(cacheFile).toString();
                    } finally {
                        // Runs on every exit, including after a failed image load or a failed
                        // writeTo.
                        pdfDocument.close();
                    }
                }
                case 4: {
                    Object[] args = (Object[]) this.input;
                    ResultKt.throwOnFailure(result);
                    // args[0] is the source PDF path and args[1] the watermark text, which is
                    // drawn twice on every page.
                    String sourcePath = (String) args[0];
                    String watermark = (String) args[1];
                    DocumentScannerModule documentScannerModule = (DocumentScannerModule) this.host;
                    // Requested up front, but opened for writing only after all pages have been
                    // built and the renderer closed.
                    File cacheFile = DocumentScannerModule.createCacheFile(documentScannerModule, "pdf");
                    PdfDocument pdfDocument = new PdfDocument();
                    try {
                        PdfRenderer renderer = DocumentScannerModule.openRenderer(documentScannerModule, sourcePath);
                        try {
                            int pageCount = renderer.getPageCount();
                            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                                PdfRenderer.Page sourcePage = renderer.openPage(pageIndex);
                                try {
                                    // Renders at twice the page size on each axis, so a 612 by 792
                                    // page becomes a 1224 by 1584 bitmap, which is then drawn back
                                    // into a page of the original size for finer detail.
                                    Bitmap bitmap = Bitmap.createBitmap((int) (sourcePage.getWidth() * 2.0f), (int) (sourcePage.getHeight() * 2.0f), Bitmap.Config.ARGB_8888);
                                    bitmap.eraseColor(Color.WHITE);
                                    sourcePage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                                    // The output page copies the source page's size, and pages are
                                    // numbered from 1.
                                    PdfDocument.Page targetPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(sourcePage.getWidth(), sourcePage.getHeight(), pageIndex + 1).create());
                                    Canvas canvas = targetPage.getCanvas();
                                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, sourcePage.getWidth(), sourcePage.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
                                    // Text size is one twenty-second of the shorter side, never
                                    // below 14: 612 by 792 gives 612 / 22 = 27.8, while a page 200
                                    // wide falls back to 14.
                                    float textSize = Math.max(14.0f, Math.min(sourcePage.getWidth(), sourcePage.getHeight()) / 22.0f);
                                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    // Alpha 72 of 255 keeps the red text translucent, so the page
                                    // content stays visible beneath it.
                                    paint.setColor(Color.argb(72, 217, 26, 51));
                                    paint.setTextSize(textSize);
                                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                                    paint.setTextAlign(Paint.Align.CENTER);
                                    // Diagonal watermark across the page center
                                    canvas.save();
                                    // Rotates about the page center by the diagonal's angle,
                                    // negated so the text climbs from lower left to upper right;
                                    // for 612 by 792, atan2(792, 612) is about 52.3 degrees.
                                    canvas.rotate(-((float) Math.toDegrees(Math.atan2(sourcePage.getHeight(), sourcePage.getWidth()))), sourcePage.getWidth() / 2.0f, sourcePage.getHeight() / 2.0f);
                                    // CENTER alignment centers the text horizontally; adding a
                                    // third of the text size to the baseline brings the glyphs
                                    // roughly to the vertical middle.
                                    canvas.drawText(watermark, sourcePage.getWidth() / 2.0f, (sourcePage.getHeight() / 2.0f) + (textSize / 3.0f), paint);
                                    // restore undoes the rotation, so the footer below is drawn
                                    // upright.
                                    canvas.restore();
                                    Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    footerPaint.setColor(Color.argb(204, 77, 77, 77));
                                    footerPaint.setTextSize(8.0f);
                                    // A small grey footer repeats the text 24 units from the left
                                    // and 14 above the bottom edge.
                                    canvas.drawText(watermark, 24.0f, sourcePage.getHeight() - 14.0f, footerPaint);
                                    pdfDocument.finishPage(targetPage);
                                } catch (Throwable e) {
                                    AutoCloseableKt.closeFinally(sourcePage, e);
                                    throw e;
                                }
                                AutoCloseableKt.closeFinally(sourcePage, null);
                            }
                        } catch (Throwable e) {
                            AutoCloseableKt.closeFinally(renderer, e);
                            throw e;
                        }
                        // The renderer is closed once every source page has been copied, before
                        // the output is written.
                        AutoCloseableKt.closeFinally(renderer, null);
                        FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                        try {
                            pdfDocument.writeTo(fileOutputStream);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(fileOutputStream, e);
                            throw e;
                        }
                        fileOutputStream.close();
                        return Uri.fromFile(cacheFile).toString();
                    } finally {
                        pdfDocument.close();
                    }
                }
                default: {
                    // Merges preferences from the source into the snapshot: entries already named
                    // in the snapshot keep their snapshot values, and only source entries with new
                    // names are added.
                    ResultKt.throwOnFailure(result);
                    PreferencesSource preferencesSource = (PreferencesSource) this.input;
                    PreferencesSnapshot preferencesSnapshot = (PreferencesSnapshot) this.host;
                    // Names of the keys already present, used below to skip source entries that
                    // would overwrite them.
                    Iterable existingKeys = preferencesSnapshot.asMap().keySet();
                    ArrayList existingNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(existingKeys, 10));
                    Iterator it = existingKeys.iterator();
                    while (it.hasNext()) {
                        existingNames.add(((PreferenceKey) it.next()).name);
                    }
                    Map<String, ?> all = preferencesSource.prefs.getAll();
                    LinkedHashMap<String, Object> allowedEntries = new LinkedHashMap<>();
                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                        String key = entry.getKey();
                        Set allowedKeys = preferencesSource.allowedKeys;
                        // A null allowedKeys set admits every key; otherwise only the listed keys
                        // are copied.
                        if (allowedKeys != null ? allowedKeys.contains(key) : true) {
                            allowedEntries.put(entry.getKey(), entry.getValue());
                        }
                    }
                    LinkedHashMap<String, Object> convertedEntries = new LinkedHashMap<>(MapsKt.mapCapacity(allowedEntries.size()));
                    for (Map.Entry<String, Object> entry : allowedEntries.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (value instanceof Set) {
                            // Set values are copied into a new set, so the result does not hold
                            // the set object returned by getAll.
                            value = CollectionsKt.toSet((Iterable) value);
                        }
                        convertedEntries.put(key, value);
                    }
                    LinkedHashMap<String, Object> newEntries = new LinkedHashMap<>();
                    for (Map.Entry<String, Object> entry : convertedEntries.entrySet()) {
                        // Entries whose names already exist are dropped here, so an existing
                        // snapshot value wins over the source value.
                        if (!existingNames.contains(entry.getKey())) {
                            newEntries.put(entry.getKey(), entry.getValue());
                        }
                    }
                    LinkedHashMap mergedValues = new LinkedHashMap(preferencesSnapshot.asMap());
                    // Built on a copy of the existing map with the flag false, then filled; the
                    // result is copied again into a new snapshot with the flag true.
                    PreferencesSnapshot mergedSnapshot = new PreferencesSnapshot(mergedValues, false);
                    for (Map.Entry<String, Object> entry : newEntries.entrySet()) {
                        String name = entry.getKey();
                        Object value = entry.getValue();
                        // Only Boolean, Float, Integer, Long, String and Set values are carried
                        // over; a value of any other type is silently dropped.
                        if (value instanceof Boolean) {
                            mergedSnapshot.put(new PreferenceKey(name), value);
                        } else if (value instanceof Float) {
                            mergedSnapshot.put(new PreferenceKey(name), value);
                        } else if (value instanceof Integer) {
                            mergedSnapshot.put(new PreferenceKey(name), value);
                        } else if (value instanceof Long) {
                            mergedSnapshot.put(new PreferenceKey(name), value);
                        } else if (value instanceof String) {
                            mergedSnapshot.put(new PreferenceKey(name), value);
                        } else if (value instanceof Set) {
                            mergedSnapshot.put(new PreferenceKey(name), (Set) value);
                        }
                    }
                    return new PreferencesSnapshot(new LinkedHashMap(mergedSnapshot.asMap()), true);
                }
            }
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, leaves invokeSuspend as the original throwable,
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
