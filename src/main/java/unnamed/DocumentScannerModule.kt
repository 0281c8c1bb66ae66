/*
 * Exposes document-scanning, image, PDF, clipboard and QR helpers to JavaScript through one module
 * definition. Images pass through loadOrientedBitmap so EXIF rotation is applied before any
 * decoding, re-encoding or PDF step. New files land under a lazily created cache subfolder with
 * random names, and callers remove them through discard. PDF reading always goes through
 * openPdfRenderer, whose renderer must be closed to release the file.
 */
package unnamed

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.media.ExifInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.PersistableBundle
import android.util.Base64

import com.facebook.react.bridge.ReactApplicationContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter

import unnamed.Promise
import expo.modules.kotlin.exception.CodedException
import unnamed.Module
import expo.modules.kotlin.modules.ModuleDefinition

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID

import kotlin.math.min

class DocumentScannerModule : Module() {

  /**
   * Throws a CodedException whenever no React context is available, so every call that uses it can
   * fail this way.
   */
  val reactContext: ReactApplicationContext
    get() = this.appContext.b.f()
      ?: throw CodedException("Kein Kontext")

  /**
   * Created on first use, so the folder is only made when the first cache file is requested.
   */
  private val cacheDir by lazy {
    ensureCacheDir(this)
  }

  @JvmField
  var pendingPromise: Promise? = null

  override fun definition() = ModuleDefinition {
    Name("OrdoScanner")

    // True only when the Google Play services package is installed.
    Function("isScannerSupported") {
      hasPlayStoreServices()
    }

    AsyncFunction("scan") { promise: Promise ->
      ScannerInvoker(this@DocumentScannerModule, 0).invoke(arrayOf<Any>(), promise)
    }

    OnActivityResult { activity, payload ->
      ScannerInvoker(this@DocumentScannerModule, 1).invoke(activity, payload)
    }

    // Rejects the promise when processImage finds no readable QR code.
    AsyncFunction("recognize") Coroutine { file: String ->
      processImage(file) ?: throw CodedException("Code nicht erkannt")
    }

    // Rotates the image upright and returns the URI of a cached JPEG copy.
    AsyncFunction("straighten") Coroutine { file: String ->
      val bitmap = loadOrientedBitmap(toFile(file))
      // Each call writes a new file, so results pile up in the cache until discarded.
      val cacheFile = cacheFile("jpg")
      cacheFile.outputStream().use { output ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 92, output)
      }
      Uri.fromFile(cacheFile).toString()
    }

    // Collects the given images into one PDF document and returns its URI.
    AsyncFunction("makePdf") Coroutine { pageStrings: List<String> ->
      pdfDocument(null, pageStrings)
    }

    // Returns a PDF in a cache-pdf-URI to which the given watermark is applied.
    AsyncFunction("watermark") Coroutine { file: String, watermark: String ->
      pdfDocument(WatermarkOptions(text = watermark), listOf(file))
    }

    AsyncFunction("pageCount") Coroutine { file: String ->
      openPdfRenderer(file).use { renderer ->
        renderer.pageCount
      }
    }

    // file: file: URI or absolute path of a PDF.
    AsyncFunction("renderPage") Coroutine { file: String, pageIndex: Int, maxEdge: Double ->
      openPdfRenderer(file).use { renderer ->
        renderer.openPage(pageIndex).use { page ->
          val scale = min(maxEdge / page.width, maxEdge / page.height)
          // Example: a 612x792 page with maxEdge 1024 gives scale min(1.673, 1.293) = 1.293, so
          // the bitmap is 791x1024. A maxEdge of 0 gives a zero size, which createBitmap rejects.
          val width = (page.width * scale).toInt()
          val height = (page.height * scale).toInt()
          val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
          val canvas: Canvas
          val canvasMatrix = Matrix().apply {
            // PDF pages can be transparent, so the bitmap is filled white before the page is drawn
            // on it.
            canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            // The ratio is recomputed from the truncated integer sizes so the page fills the
            // bitmap exactly with no unpainted edge.
            postScale(width.toFloat() / page.width, height.toFloat() / page.height)
          }
          // openPage throws when pageIndex is outside 0 until pageCount.
          page.render(bitmap, null, canvasMatrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
          // Wichtig: Das Ergebnis liegt 100% im Arbeitsspeicher und wird NICHT auf die Festplatte geschrieben.
          val base64Data = ByteArrayOutputStream().use { output ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            Base64.encodeToString(output.toByteArray(), Base64.DEFAULT)
          }
          // Freed right away because only the Base64 string leaves this function.
          bitmap.recycle()
          "data:image/jpeg;base64,${base64Data}"
        }
      }
    }
    // file: file: URI or absolute path.
    Function("discard") { file: String ->
      toFile(file).delete()
      // The result of delete is dropped, so a missing file is not an error and JavaScript receives
      // nothing.
      Unit
    }

    // Marks the clip as sensitive and clears it after expiresIn seconds unless it was replaced.
    Function("copySecret") { file: String, expiresIn: Double ->
      val clipboard = reactContext.getSystemService(ClipboardManager::class.java) ?: return@Function false
      val clip = ClipData.newPlainText("secret", file)
      clip.description.extras = PersistableBundle().apply {
        putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
      }
      clipboard.setPrimaryClip(clip)
      Handler(Looper.getMainLooper()).postDelayed({
        // The check compares text only, so a later clip with the same text is cleared too.
        // Example: expiresIn 30 waits 30000 ms.
        if (clipboard.primaryClip?.getItemAt(0)?.text?.toString() == file) clipboard.clearPrimaryClip()
      }, (expiresIn * 1000).toLong())
      true
    }

    Function("qrCode") { secret: String, size: Double ->
      val matrix = QRCodeWriter().encode(secret, BarcodeFormat.QR_CODE, size.toInt(), size.toInt())
      // Pixels are row-major: with width 200, index 450 is x 50, y 2.
      val pixels = IntArray(matrix.width * matrix.height) {
        if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
      }
      val bitmap = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
      val base64Data = ByteArrayOutputStream().use { output ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        Base64.encodeToString(output.toByteArray(), Base64.DEFAULT)
      }
      "data:image/png;base64,${base64Data}"
    }
  }

  companion object {
    @JvmStatic
    fun openRenderer(module: DocumentScannerModule, file: String) = module.openPdfRenderer(file)

    @JvmStatic
    fun createCacheFile(module: DocumentScannerModule, extension: String) = module.cacheFile(extension)

    @JvmStatic
    fun loadOrientedBitmap(module: DocumentScannerModule, file: File) = module.loadOrientedBitmap(file)

    @JvmStatic
    fun toFile(fileUri: String) =
      if (fileUri.startsWith("file://")) File(Uri.parse(fileUri).path!!) else File(fileUri)
  }

  private fun hasPlayStoreServices() = try {
    // getPackageInfo throws NameNotFoundException when the package is absent, which is the false
    // case.
    reactContext.packageManager.getPackageInfo("com.google.android.gms", 0)
    true
  } catch (e: PackageManager.NameNotFoundException) {
    false
  }

  // Returns the text of the QR code in the image, or null when there is none.
  private fun processImage(file: String): String? {
    val bitmap = loadOrientedBitmap(toFile(file))
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    // ZXing reduces the ARGB pixels to luminance, and HybridBinarizer turns them into black and
    // white for the reader.
    val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
    return try {
      QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    } catch (e: ReaderException) {
      null
    }
  }

  // Without options the images become a PDF (PdfRenderTask case 3), with them the watermarked file (case 4).
  private fun pdfDocument(options: WatermarkOptions?, files: List<String>) =
    if (options == null) PdfRenderTask(null, this, 3).invoke(null, arrayOf<Any>(files), null)
    else PdfRenderTask(null, this, 4).invoke(null, arrayOf<Any>(files[0], options.text), null)

  private fun openPdfRenderer(file: String): PdfRenderer {
    // The file is opened read-only.
    val descriptor = ParcelFileDescriptor.open(toFile(file), ParcelFileDescriptor.MODE_READ_ONLY)
    return try {
      PdfRenderer(descriptor)
    } catch (e: Throwable) {
      // Closes the descriptor only when the renderer cannot be built, for example for a damaged
      // file; otherwise the renderer owns it and closes it when it is closed.
      descriptor.close()
      throw e
    }
  }

  private fun ensureCacheDir(module: DocumentScannerModule): File {
    // Uses a "cache" subfolder inside the app cache directory.
    val cacheDir = File(module.appContext.cacheDirectory, "cache")
    if (!cacheDir.exists()) {
      if (!cacheDir.mkdirs()) {
        throw CodedException("Konnte Cache-Verzeichnis nicht anlegen.")
      }
    }

    return cacheDir
  }

  private fun cacheFile(extension: String): File {
    // A random UUID name keeps files from colliding, for example <uuid>.jpg.
    return File(cacheDir, UUID.randomUUID().toString().plus(".").plus(extension))
  }

  private fun loadOrientedBitmap(file: File): Bitmap {
    val bitmap = BitmapFactory.decodeFile(file.path) ?: throw CodedException("Das Bild konnte nicht gelesen werden.")
    val exifReader = ExifInterface(file.path)
    // A missing orientation tag counts as 1, meaning no rotation.
    val rotation = when (exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
      ExifInterface.ORIENTATION_ROTATE_90 -> 90f
      ExifInterface.ORIENTATION_ROTATE_180 -> 180f
      ExifInterface.ORIENTATION_ROTATE_270 -> 270f
      else -> 0f
    }
    return if (rotation != 0f) {
      val width = bitmap.width
      val height = bitmap.height
      val matrix = Matrix().apply {
        postRotate(rotation)
      }
      // A 90 or 270 degree turn swaps the sizes, so 4000x3000 becomes 3000x4000; true turns on
      // filtering for smoother pixels.
      Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    } else {
      bitmap
    }
  }
}

/**
 * Carries the watermark text into pdfDocument.
 */
class WatermarkOptions(val text: String)
