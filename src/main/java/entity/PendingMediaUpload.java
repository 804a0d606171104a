package entity;

/**
 * A chat video waiting to be compressed and uploaded: source and compressed paths, the storage
 * path and the remote thumbnail name, keyed by the message time stamp.
 */
public class PendingMediaUpload {

    private final String inputPath;
    private final String messageId;
    private final String outputPath;
    private final String storagePath;
    private final String remoteName;

    public PendingMediaUpload(String inputPath, String messageId, String outputPath, String storagePath,
                              String remoteName) {
        this.inputPath = inputPath;
        this.messageId = messageId;
        this.outputPath = outputPath;
        this.storagePath = storagePath;
        this.remoteName = remoteName;
    }

    public String getInputPath() { return inputPath; }
    public String getOutputPath() { return outputPath; }
    public String getStoragePath() { return storagePath; }
    public String getRemoteName() { return remoteName; }
}
