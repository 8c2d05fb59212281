/*
 * Remixes PCM audio from one channel count to another, using ChannelMixingMatrix objects keyed by
 * their input channel count. Matrices must be registered with putMatrix before configuration.
 * onConfigure picks the matrix for the incoming channel count and declares the output format.
 * queueInput then mixes each input buffer into a newly sized output buffer with AudioMixingUtil.
 * Both steps read the same SparseArray of matrices.
 */
package io.nn.neun;

import android.util.SparseArray;
import androidx.media3.common.audio.AudioMixingUtil;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;
import androidx.media3.common.audio.ChannelMixingMatrix;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.UnstableApi;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@UnstableApi
public final class ChannelMixingAudioProcessor extends BaseAudioProcessor {
    /**
     * Holds one matrix per input channel count, so a later putMatrix with the same count replaces
     * the earlier matrix.
     */
    public final SparseArray<ChannelMixingMatrix> mixingMatrices = new SparseArray<>();

    public final void putMatrix(ChannelMixingMatrix matrix) {
        int inputChannelCount = matrix.getInputChannelCount();
        this.mixingMatrices.put(inputChannelCount, matrix);
    }

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        // Only encoding 2 gets through. Any other encoding is rejected, and so is a channel count
        // that has no registered matrix.
        if (inputAudioFormat.encoding != 2) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        ChannelMixingMatrix matrix = mixingMatrices.get(inputAudioFormat.channelCount);
        if (matrix == null) {
            throw new AudioProcessor.UnhandledAudioFormatException("No mixing matrix for input channel count", inputAudioFormat);
        }
        // Returning NOT_SET for an identity matrix leaves BaseAudioProcessor inactive, so the
        // audio passes through without mixing.
        if (matrix.isIdentity()) {
            return AudioProcessor.AudioFormat.NOT_SET;
        }
        return new AudioProcessor.AudioFormat(inputAudioFormat.sampleRate, matrix.getOutputChannelCount(), 2);
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        // checkNotNull relies on onConfigure having already found a matrix for this channel count.
        ChannelMixingMatrix channelMixingMatrix = Assertions.checkNotNull(this.mixingMatrices.get(this.inputAudioFormat.channelCount));
        // Counts whole input frames. For example, 4096 bytes at 4 bytes per input frame is 1024
        // frames, so an output format of 2 bytes per frame needs a 2048-byte buffer.
        int remaining = inputBuffer.remaining() / this.inputAudioFormat.bytesPerFrame;
        ByteBuffer outputBuffer = replaceOutputBuffer(this.outputAudioFormat.bytesPerFrame * remaining);
        AudioMixingUtil.mix(inputBuffer, this.inputAudioFormat, outputBuffer, this.outputAudioFormat, channelMixingMatrix, remaining, false, true);
        ((Buffer) outputBuffer).flip();
    }
}
