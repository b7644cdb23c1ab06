package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerW extends com.google.protobuf.MessageLiteOrBuilder {
}
