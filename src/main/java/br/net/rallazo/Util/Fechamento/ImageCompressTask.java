/*
 * Turns one closing image into an upload-ready ImagemComprimida. It writes a half-resolution,
 * quality-50 JPEG copy into the app's files directory and Base64-encodes that copy, or the
 * original file when no copy could be made. It pairs the text with the image's description and
 * original file name, then deletes the copy. It is a Callable so that many images can be
 * compressed in parallel on an executor.
 */
package br.net.rallazo.Util.Fechamento;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import br.net.rallazo.App;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemArquivo;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemComprimida;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Util.ImageFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public class ImageCompressTask implements Callable<ImagemComprimida> {

    private ImagemFechamento imagem;

    public ImageCompressTask(final ImagemFechamento imagem) {
        this.imagem = imagem;
    }

    /**
     * Returns the written copy. When decoding, writing or compressing throws, it deletes the
     * partial copy and returns null, so call() falls back to the original file.
     */
    private File saveCompressedCopy() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 keeps every second pixel in each dimension, so a 4000x3000 photo loads as
        // 2000x1500, a quarter of the pixels.
        options.inSampleSize = 2;
        final Bitmap bmp = BitmapFactory.decodeFile(imagem.getArquivo().getAbsolutePath(), options);
        final File localAtual = App.getContext().getFilesDir();
        // The copy is named with a fixed prefix before the source file's name and is placed in
        // getFilesDir(), so it never has the same path as the source.
        final File imagemCopia = new File(localAtual, "TESTE_" + imagem.getArquivo().getName());
        OutputStream out = null;
        try {
            out = new FileOutputStream(imagemCopia);
            // Quality 50 of 100 trades detail for a smaller file. If decodeFile returned null,
            // this call throws and the catch below deletes the empty copy.
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
            return imagemCopia;
        } catch (final Exception e) {
            e.printStackTrace();
            imagemCopia.delete();
            return null;
        } finally {
            // Closes the stream on the failure paths too; closing a FileOutputStream that is
            // already closed has no effect.
            if (out != null) {
                try {
                    out.close();
                } catch (final IOException ignored) {
                }
            }
        }
    }

    @Override
    public ImagemComprimida call() {
        ImagemComprimida imagemComprimida = null;
        File file = null;
        try {
            file = saveCompressedCopy();
            final String base64 =
                    ImageFileUtils.encodeFileBase64(file == null ? imagem.getArquivo() : file);
            // Sends the source file's name, not the prefixed copy's name, so that ImageUploadTask
            // can match server replies and stored records against it.
            final String fileName = imagem.getArquivo().getName();
            final String descricao = imagem.getDescricao();
            imagemComprimida = new ImagemComprimida(
                    descricao, new ImagemArquivo(base64, fileName));
        } catch (Exception e) {
            // Any failure leaves imagemComprimida null, and the caller receives null as this
            // future's result.
            e.printStackTrace();
        } finally {
            // Removes the temporary copy whether or not encoding succeeded; only its Base64 text
            // outlives this method.
            if (file != null) {
                file.delete();
            }
        }
        return imagemComprimida;
    }
}
