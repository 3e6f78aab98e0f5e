#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_time;
// Enchanted glow: a pulsing cyan tint.
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	gl_FragColor = v_color * vec4(mix(c.rgb, vec3(0.3, 0.9, 1.0), 0.3 + 0.2 * sin(u_time * 8.0)), c.a);
}
