/*
 * Starts a ZXing scan restricted to one-dimensional barcode formats, either from a plain activity
 * or from one of three specific support fragments. Each entry point builds an IntentIntegrator
 * bound to its caller and tags the scan with the COD_BARRAS request code, so the result returns to
 * that same caller's result handler, where the code tells it apart from other captures. The prompt
 * tells the user to line the barcode up under the red line, and says the volume buttons toggle the
 * flash.
 */
package br.net.rallazo.Util.barcode;

import android.app.Activity;

import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoFragment;
import br.net.rallazo.Enum.TipoCaptura;

import com.google.zxing.integration.android.IntentIntegrator;

public class BarcodeScanner {
    /**
     * The integrator is built directly on the activity, so the scan result arrives in that
     * activity's onActivityResult rather than in any fragment.
     */
    public static void startScan(Activity context) {
        IntentIntegrator barcode = new IntentIntegrator(context);
        barcode.setRequestCode(TipoCaptura.COD_BARRAS.getCodigo());
        barcode.setPrompt("Posicione o código de barras sob a linha vermelha e aguarde a leitura automática. \nOs botões de volume ligam e desligam o flash.");
        // ONE_D_CODE_TYPES limits decoding to linear barcodes, so QR and other 2D codes held under
        // the line are not read.
        barcode.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        barcode.initiateScan();
    }

    public static void startScanRetirada(CadastraEquipamentoRetirada context) {
        // forSupportFragment routes the result to this fragment's own onActivityResult instead of
        // only to its host activity.
        IntentIntegrator barcode = IntentIntegrator.forSupportFragment(context);
        barcode.setRequestCode(TipoCaptura.COD_BARRAS.getCodigo());
        barcode.setPrompt("Posicione o código de barras sob a linha vermelha e aguarde a leitura automática. \nOs botões de volume ligam e desligam o flash.");
        barcode.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        barcode.initiateScan();
    }

    public static void startScanProvisioning(RealizaProvisionamento context) {
        IntentIntegrator barcode = IntentIntegrator.forSupportFragment(context);
        barcode.setRequestCode(TipoCaptura.COD_BARRAS.getCodigo());
        // This prompt differs from the others only in asking for the barcode of the serial number.
        barcode.setPrompt("Posicione o código de barras do Serial sob a linha vermelha e aguarde a leitura automática. \nOs botões de volume ligam e desligam o flash.");
        barcode.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        barcode.initiateScan();
    }

    public static void startScanFragment(VerificaEquipamentoFragment context) {
        IntentIntegrator barcode = IntentIntegrator.forSupportFragment(context);
        barcode.setRequestCode(TipoCaptura.COD_BARRAS.getCodigo());
        barcode.setPrompt("Posicione o código de barras sob a linha vermelha e aguarde a leitura automática. \nOs botões de volume ligam e desligam o flash.");
        barcode.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        barcode.initiateScan();
    }
}
